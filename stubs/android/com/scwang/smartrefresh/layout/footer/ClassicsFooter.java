// Stand-in for the SmartRefreshLayout library: the footer, a line of text that SmartRefreshLayout fills with the state.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * Here a subclass of ClassicsHeader, which the library's footer is not.
 */
public class ClassicsFooter extends ClassicsHeader {

    public ClassicsFooter(Context context) {
        super(context);
    }
}
