package com.fg.vpn;

import android.graphics.Matrix;
import android.view.View;

public class ViewTransitionImpl extends ViewTransitionBase {

    @Override
    public void setBounds(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }

    @Override
    public void setTransitionVisibility(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }

    @Override
    public float getTransitionAlpha(View view) {
        return view.getTransitionAlpha();
    }

    @Override
    public void setTransitionAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    @Override
    public void toLocalMatrix(View view, Matrix tempMatrix) {
        view.transformMatrixToLocal(tempMatrix);
    }

    @Override
    public void toGlobalMatrix(View view, Matrix tempMatrix) {
        view.transformMatrixToGlobal(tempMatrix);
    }
}
