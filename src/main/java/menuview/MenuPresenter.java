package menuview;

import menu.MenuCallback;

public class MenuPresenter {
    public MenuCallback callback;
}
