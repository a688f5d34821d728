// Stand-in for androidx.fragment's Fragment: StringUtils only concatenates it.
package androidx.fragment.app;

/**
 * Unlike androidx's Fragment, this class has no lifecycle, arguments or view.
 */
public class Fragment {
}
