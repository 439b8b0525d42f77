// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime), which the
// registry does not serve: the members the generated bindings call, doing the work simply.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.function.Function;

public abstract class ViewDataBinding {
    private static Handler sHandler;
    private final View mRoot;
    // Per local field: what it observes, how to start observing it (given the lifecycle owner,
    // returning what stops it), and that stop.
    private final Object[] mTargets;
    private final Function<LifecycleOwner, Runnable>[] mStarts;
    private final Runnable[] mStops;
    private LifecycleOwner mLifecycleOwner;
    private boolean mRegistering;
    private boolean mPending;
    private final Runnable mRebind = this::executePendingBindings;

    @SuppressWarnings("unchecked")
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
        mTargets = new Object[localFieldCount];
        mStarts = new Function[localFieldCount];
        mStops = new Runnable[localFieldCount];
    }

    public View getRoot() {
        return mRoot;
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        if (owner == mLifecycleOwner) return;
        mLifecycleOwner = owner;
        for (int i = 0; i < mTargets.length; i++) {
            if (mStops[i] != null) mStops[i].run();
            mStops[i] = null;
            if (mTargets[i] != null) start(i);
        }
    }

    public abstract boolean hasPendingBindings();

    protected abstract void executeBindings();

    protected abstract boolean onFieldChange(int localFieldId, int fieldId, Object object);

    public void executePendingBindings() {
        synchronized (this) {
            mPending = false;
        }
        handler().removeCallbacks(mRebind);
        if (hasPendingBindings()) executeBindings();
    }

    // Tells observers of the binding itself of a change; nothing in the app observes a binding.
    protected void notifyChange() {
    }

    public void requestRebind() {
        synchronized (this) {
            if (mPending) return;
            mPending = true;
        }
        // Posted to a main-looper Handler at once, whatever the lifecycle owner's state, unlike
        // the library, which waits until the owner is at least started and uses a Choreographer
        // frame callback.
        handler().post(mRebind);
    }

    private static synchronized Handler handler() {
        if (sHandler == null) sHandler = new Handler(Looper.getMainLooper());
        return sHandler;
    }

    public void setRootTag(View root) {
        root.setTag(this);
    }

    // Observes target in slot localFieldId while there is a lifecycle owner; true if it changed.
    boolean updateRegistration(int localFieldId, Object target, Function<LifecycleOwner, Runnable> start) {
        if (mTargets[localFieldId] == target) return false;
        if (mStops[localFieldId] != null) mStops[localFieldId].run();
        mStops[localFieldId] = null;
        mTargets[localFieldId] = target;
        mStarts[localFieldId] = start;
        if (target != null) start(localFieldId);
        return true;
    }

    private void start(int localFieldId) {
        if (mLifecycleOwner == null) return;
        mRegistering = true;
        try {
            mStops[localFieldId] = mStarts[localFieldId].apply(mLifecycleOwner);
        } finally {
            mRegistering = false;
        }
    }

    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> data) {
        return updateRegistration(localFieldId, data, owner -> {
            Observer<Object> observer = value -> handleFieldChange(localFieldId, data, 0);
            data.observe(owner, observer);
            return () -> data.removeObserver(observer);
        });
    }

    void handleFieldChange(int localFieldId, Object target, int fieldId) {
        if (mRegistering || mTargets[localFieldId] != target) return;
        if (onFieldChange(localFieldId, fieldId, target)) requestRebind();
    }

    public static Object[] mapBindings(View root, int numBindings, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        String name = tag instanceof String ? (String) tag : "";
        int index = -1;
        // A root tag starting with layout always takes slot 0 here, where the library reads the
        // slot from the digits after the tag's last underscore.
        if (isRoot && name.startsWith("layout")) {
            index = 0;
        } else if (name.startsWith("binding_")) {
            index = Integer.parseInt(name.substring(8));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) bindings[index] = view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    /**
     * bindingComponent is dropped here, unlike the library, which passes it on to
     * DataBindingUtil.inflate.
     */
    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent);
    }

    protected static boolean safeUnbox(Boolean value) {
        return value != null && value;
    }
}
