// Stand-in for the data-binding runtime: inflates or takes a layout's root view and builds its
// binding through the app-level mapper, found by the root view's "layout/<name>_0" tag.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class DataBindingUtil {
    private static final DataBinderMapper sMapper = new DataBinderMapperImpl();
    /**
     * Bindings already made, by root view. The binding is held weakly too, because it holds its
     * root view, which would otherwise keep every bound view alive.
     */
    private static final Map<View, WeakReference<ViewDataBinding>> sBindings = new WeakHashMap<>();

    private DataBindingUtil() {
    }

    /**
     * Sets the layout as the activity's content and binds the single view it adds to
     * android.R.id.content.
     */
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        return bind(content.getChildAt(0));
    }

    /**
     * Inflates the layout and binds its root. When attached, inflate returns the parent, so the
     * root is the parent's last child.
     */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent && parent != null) {
            root = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(root);
    }

    /**
     * Returns the view's existing binding, or builds one for the layout named by its tag.
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        WeakReference<ViewDataBinding> existing = sBindings.get(root);
        ViewDataBinding binding = existing == null ? null : existing.get();
        if (binding == null) {
            Object tag = root.getTag();
            int layoutId = sMapper.getLayoutId(tag instanceof String ? (String) tag : null);
            if (layoutId == 0) {
                throw new IllegalArgumentException("View is not a binding layout");
            }
            binding = sMapper.getDataBinder(null, root, layoutId);
            sBindings.put(root, new WeakReference<>(binding));
        }
        return (T) binding;
    }
}
