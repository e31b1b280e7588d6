/*
 * Base fragment with a click handler that does nothing and an onBackPress hook that returns false,
 * meaning the back press is not consumed, until a subclass overrides it.
 */
package com.pelnelix.ventures.base;

import android.support.v4.app.Fragment;
import android.view.View;

public class TMFragment extends Fragment implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }

    /**
     * @return true when the fragment consumed the back press
     */
    public boolean onBackPress() {
        return false;
    }
}
