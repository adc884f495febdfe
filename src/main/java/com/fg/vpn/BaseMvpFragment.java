package com.fg.vpn;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base fragment: inflates the layout, binds it with ButterKnife, then runs initViews and initData.
 * The presenter lives in the host activity; a fragment outside such a host makes its own. Each
 * view also gets the fragment's own presenter from createPresenter, which a BaseModel answers
 * through while the view exists.
 */
public abstract class BaseMvpFragment extends Fragment implements PresenterView {

    public Unbinder unbinder;
    public PresenterBase presenter;

    public abstract int getLayoutId();

    public abstract PresenterBase createPresenter();

    @Override
    public PresenterBase getPresenter() {
        return presenter;
    }

    public void initViews() {
    }

    public void initData() {
    }

    /** The host activity's presenter, or this fragment's own when the host has none. */
    public BasePresenter presenter() {
        if (getActivity() instanceof BaseMvpActivity && ((BaseMvpActivity) getActivity()).presenter != null) {
            return ((BaseMvpActivity) getActivity()).presenter;
        }
        return (BasePresenter) createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        presenter = createPresenter();
        if (presenter instanceof BaseModel) {
            ((BaseModel) presenter).view = this;
        }
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initData();
    }

    @Override
    public void onDestroyView() {
        if (presenter instanceof BaseModel) {
            ((BaseModel) presenter).view = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
