package org.prirarel.finder;

import android.view.View;

/**
 * 描述:视图查找接口 </br>
 */
public interface ViewFinder {
    <T extends View> T findViewById2(int id);
}
