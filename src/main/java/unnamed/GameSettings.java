package unnamed;

/**
 * Display settings: softKeyMode is 2 while the two soft keys are live and 1 once the whole screen
 * is a single tap region; layout is how menus are laid out, 1 for full-width lists that slide in
 * (the one this screen uses) and 2 for lists centred on a panel.
 */
public class GameSettings {

    /**
     * Static, so every settings object shares it; each object keeps its own layout.
     */
    public static int softKeyMode;

    public int layout = 1;

    public int getLayout() {
        return layout;
    }
}
