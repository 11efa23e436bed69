package com.zennetro.kay.youchat.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zennetro.kay.youchat.injector.HasComponent;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments. onCreate reads the arguments and injects; the first onCreateView
 * inflates the layout, binds its views, then runs initUI and initData, and later ones hand back
 * the same view (a pager drops the views of far pages). initLazyView runs once, the first time
 * the fragment is shown (not hidden and visible to the user).
 */
public abstract class BaseFragment extends Fragment {

    /** Set by subclasses once their first data load has started. */
    protected boolean isDataInit;
    /** True once the view exists and is set up. */
    protected boolean isViewCreated;
    private boolean isLazyViewDone;
    private View rootView;

    public void initInjector() {
    }

    public abstract int initContentView();

    public void getBundle(Bundle bundle) {
    }

    public void initUI(View view) {
    }

    public void initData() {
    }

    protected void initLazyView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBundle(getArguments());
        initInjector();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(initContentView(), container, false);
            ButterKnife.bind(this, rootView);
            initUI(rootView);
            initData();
            isViewCreated = true;
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!isHidden() && getUserVisibleHint()) {
            // A page of a pager that became visible before its view existed hears it again now.
            setUserVisibleHint(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isViewCreated && !isHidden()) {
            lazyInit();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isViewCreated) {
            lazyInit();
        }
    }

    private void lazyInit() {
        if (!isLazyViewDone) {
            isLazyViewDone = true;
            initLazyView(null);
        }
    }

    @SuppressWarnings("unchecked")
    protected <C> C getComponent(Class<C> componentType) {
        return componentType.cast(((HasComponent<C>) getActivity()).getComponent());
    }

    @SuppressWarnings("unchecked")
    public <T> T findFragment(Class<T> cls) {
        return (T) getFragmentManager().findFragmentByTag(cls.getName());
    }

    public void openSoftKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideSoftInput() {
        View view = getActivity().getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
