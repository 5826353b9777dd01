package com.pelvero.feature.kitchendisplay.board;

public final class KitchenBoardViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    /**
     * Must equal the fully qualified name of KitchenBoardViewModel exactly.
     */
    public static String lazyClassKeyName = "com.pelvero.feature.kitchendisplay.board.KitchenBoardViewModel";

    // References the keyed class so its type is kept
    static KitchenBoardViewModel keepFieldType;
}
