/*
 * Holds three string-keyed maps with untyped values, exposed through getters only. Msg reads the
 * "type" entry of mapping_info to choose its row type.
 */
package cc.qzone.bean;

import java.util.Map;

public class MsgMapping {
    private Map<String, Object> mapping_info;
    private Map<String, Object> mapping_parent_info;
    private Map<String, Object> mapping_root_info;

    public Map<String, Object> getMapping_info() {
        return mapping_info;
    }

    public Map<String, Object> getMapping_parent_info() {
        return mapping_parent_info;
    }

    public Map<String, Object> getMapping_root_info() {
        return mapping_root_info;
    }
}
