package menu;

public class SubMenu extends MenuModel {
    public MenuModel parentMenu;

    @Override
    public MenuModel getRootMenu() {
        return parentMenu.getRootMenu();
    }
}
