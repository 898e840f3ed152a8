/*
 * Base for MVP fragments. In onCreate it asks the subclass for a presenter and, if one is
 * returned, registers the model and then the view into it. It inflates the subclass layout and
 * passes the root to initOnCreateView. After the activity is created, it passes that activity's
 * intent to initOnActivityCreate. The no-argument setUserVisibleHint hook runs each time the
 * fragment is both resumed and not hidden, which covers ViewPager paging and show/hide
 * transactions. The presenter is destroyed in onDestroy.
 */
package com.iflytek.zhiying.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.iflytek.zhiying.model.BaseModel;
import com.iflytek.zhiying.presenter.BasePresenter;
import com.iflytek.zhiying.view.BaseView;

/**
 * MVP Fragment 基类；可见时回调 setUserVisibleHint()
 */
public abstract class BaseFragment<M extends BaseModel, V extends BaseView, P extends BasePresenter<M, V>>
        extends Fragment {

    protected Activity mActivity;
    /**
     * Null when onCreatePresenter returns null; subclasses must check before using it.
     */
    protected P presenter;

    protected abstract int setFragmentLayoutId();

    protected abstract void initOnCreateView(View root);

    protected abstract void initOnActivityCreate(Intent fromActivityIntent, Bundle savedInstanceState);

    public abstract M onCreateModel();

    /**
     * This no-argument method returns the MVP view; it is a different overload from Fragment's
     * onCreateView(LayoutInflater, ViewGroup, Bundle).
     */
    public abstract V onCreateView();

    public abstract P onCreatePresenter();

    /**
     * 页面可见（懒加载）
     */
    protected void setUserVisibleHint() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = onCreatePresenter();
        if (presenter != null) {
            // The model is registered before the view.
            presenter.registerModel(onCreateModel());
            presenter.registerView(onCreateView());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(setFragmentLayoutId(), container, false);
        initOnCreateView(root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
        // The intent is the host activity's, so a fragment reads the extras that opened that
        // activity.
        initOnActivityCreate(mActivity.getIntent(), savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment that is hidden when it resumes skips the hook; onHiddenChanged fires it when
        // the fragment is shown later.
        if (!isHidden()) {
            setUserVisibleHint();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Requiring isResumed means a fragment shown before it resumes waits for onResume, so the
        // hook does not run twice.
        if (!hidden && isResumed()) {
            setUserVisibleHint();
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // The presenter is released before the fragment's own teardown.
            presenter.destroy();
        }
        super.onDestroy();
    }
}
