package com.pelvero.feature.kitchendisplay.board;

public final class KitchenBoardViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    /**
     * Must stay identical to the binds-module key string for this class.
     */
    public static String lazyClassKeyName = "com.pelvero.feature.kitchendisplay.board.KitchenBoardViewModel";

    // References the keyed class so its type is kept
    static KitchenBoardViewModel keepFieldType;
}
