/*
 * Defines fourteen distinct view-kind constants, VIEW_KIND_A to VIEW_KIND_N, each created once
 * when the class loads. They carry no data, so kinds are told apart by reference only. The
 * descriptive names below are extra references to these same objects, so aliases of one kind are
 * indistinguishable from each other.
 */
package unnamed;

public final class ViewKind {

    public static final ViewKind VIEW_KIND_A;

    public static final ViewKind VIEW_KIND_B;

    public static final ViewKind VIEW_KIND_C;

    public static final ViewKind VIEW_KIND_D;

    public static final ViewKind VIEW_KIND_E;

    public static final ViewKind VIEW_KIND_F;

    public static final ViewKind VIEW_KIND_G;

    public static final ViewKind VIEW_KIND_H;

    public static final ViewKind VIEW_KIND_I;

    public static final ViewKind VIEW_KIND_J;

    public static final ViewKind VIEW_KIND_K;

    public static final ViewKind VIEW_KIND_L;

    public static final ViewKind VIEW_KIND_M;

    public static final ViewKind VIEW_KIND_N;

    static {
        // The alias fields below rely on coming after this block: static initialisers run in text
        // order, so moving the aliases above it would copy nulls.
        VIEW_KIND_A = new ViewKind();
        VIEW_KIND_B = new ViewKind();
        VIEW_KIND_C = new ViewKind();
        VIEW_KIND_D = new ViewKind();
        VIEW_KIND_E = new ViewKind();
        VIEW_KIND_F = new ViewKind();
        VIEW_KIND_G = new ViewKind();
        VIEW_KIND_H = new ViewKind();
        VIEW_KIND_I = new ViewKind();
        VIEW_KIND_J = new ViewKind();
        VIEW_KIND_K = new ViewKind();
        VIEW_KIND_L = new ViewKind();
        VIEW_KIND_M = new ViewKind();
        VIEW_KIND_N = new ViewKind();
    }

    /* Named kinds callers use; each is one of the constants above, chosen by the control ViewBase builds for it. */
    public static final ViewKind TEXT = VIEW_KIND_A, TEXT_ENTRY = VIEW_KIND_A, LVK_InputBlade = VIEW_KIND_A;
    /**
     * Password, standard and compact share one object, so a caller cannot tell them apart by kind.
     */
    public static final ViewKind PASSWORD = VIEW_KIND_B, STANDARD = VIEW_KIND_B, COMPACT = VIEW_KIND_B;
    public static final ViewKind NUMBER = VIEW_KIND_C, NUMERIC = VIEW_KIND_C, INTEGER = VIEW_KIND_C,
            VIEW_KIND_NUMERIC = VIEW_KIND_C, LVK_TimeBox = VIEW_KIND_C;
    public static final ViewKind BOOLEAN = VIEW_KIND_D, CHECKBOX = VIEW_KIND_D, TOGGLE = VIEW_KIND_D, FLAG = VIEW_KIND_D,
            VIEW_KIND_BOOLEAN = VIEW_KIND_D, LVK_Checkbox = VIEW_KIND_D;
    public static final ViewKind LIST = VIEW_KIND_E, CHOICE = VIEW_KIND_E, SELECTION = VIEW_KIND_E, SCROLL_LIST = VIEW_KIND_E,
            VIEW_KIND_LIST = VIEW_KIND_E, LVK_ListBox = VIEW_KIND_E;
    /**
     * TimerSetting uses this kind for its toggle rows and VIEW_KIND_A for its value rows.
     */
    public static final ViewKind BUTTON = VIEW_KIND_F, ACTION = VIEW_KIND_F, ACTION_BUTTON = VIEW_KIND_F, LVK_PushButton = VIEW_KIND_F;
    /**
     * VIEW_KIND_H and VIEW_KIND_I get no alias here and are reached only by their own names.
     */
    public static final ViewKind DATE = VIEW_KIND_G;
    public static final ViewKind FILE = VIEW_KIND_J, OPEN_FILE = VIEW_KIND_J, FILE_IMPORT = VIEW_KIND_J;
    public static final ViewKind SAVE_FILE = VIEW_KIND_K, FILE_EXPORT = VIEW_KIND_K;
    public static final ViewKind COLOUR = VIEW_KIND_L;
    public static final ViewKind LABEL = VIEW_KIND_M, MESSAGE = VIEW_KIND_M;
    public static final ViewKind TEXT_WITH_CHOICES = VIEW_KIND_N;
}
