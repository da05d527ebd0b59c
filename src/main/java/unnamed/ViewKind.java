package unnamed;

/**
 * Identity-only markers: instances carry no data and are compared by reference, so a new kind must
 * be added here as a new constant.
 */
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
}
