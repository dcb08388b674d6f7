/*
 * Pairs each partner relation's lowercase type key with its display label and converts in both
 * directions.
 */
package cc.qzone.bean.user;

import android.text.TextUtils;

public enum PartnerRelation {
    RELATION_0("husband", "男票"),

    RELATION_1("wife", "女票"),

    RELATION_2("master", "师父"),

    RELATION_3("apprentice", "徒弟"),

    RELATION_4("bestie", "闺蜜"),

    RELATION_5("bromance", "基友"),

    RELATION_6("partner_in_crime", "死党");

    private String relationType;
    private String relationName;

    PartnerRelation(String relationType, String relationName) {
        this.relationType = relationType;
        this.relationName = relationName;
    }

    /**
     * Converts a label to its key by exact match; for example, "师父" gives "master". An unknown or
     * null label gives the empty string rather than null.
     */
    public static String getRelationType(String relationName) {
        for (PartnerRelation partnerRelation : PartnerRelation.values()) {
            if (TextUtils.equals(partnerRelation.getRelationName(), relationName)) {
                return partnerRelation.relationType;
            }
        }
        return "";
    }

    /**
     * Converts a key to its label; for example, "wife" gives "女票". An unknown key also gives the
     * empty string.
     */
    public static String getRelationName(String relationType) {
        for (PartnerRelation partnerRelation : PartnerRelation.values()) {
            if (TextUtils.equals(partnerRelation.getRelationType(), relationType)) {
                return partnerRelation.relationName;
            }
        }
        return "";
    }

    /**
     * Returns the constant whose label matches, or null when none does, so callers must check the
     * result before using it.
     */
    public static PartnerRelation getSeletct(String relationName) {
        for (PartnerRelation partnerRelation : PartnerRelation.values()) {
            if (TextUtils.equals(partnerRelation.getRelationName(), relationName)) {
                return partnerRelation;
            }
        }
        return null;
    }

    public String getRelationType() {
        return relationType;
    }

    /**
     * Changing a constant's key or label changes all three lookups for every caller.
     */
    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public String getRelationName() {
        return relationName;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }
}
