// Stand-in for Baidu's update check (com.baidu.kirin.CheckUpdateListener): the check's
// outcome and, for a newer version, its details.
package com.baidu.kirin;

import com.baidu.kirin.objects.KirinCheckState;

import java.util.HashMap;

public interface CheckUpdateListener {
    void checkUpdateResponse(KirinCheckState state, HashMap<String, String> info);
}
