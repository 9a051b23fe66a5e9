package menu;

public class MenuModel {
    public boolean closed;

    /**
     * A top-level menu is its own root.
     */
    public MenuModel getRootMenu() {
        return this;
    }

    public void close(boolean allMenusAreClosing) {
        closed = true;
    }
}
