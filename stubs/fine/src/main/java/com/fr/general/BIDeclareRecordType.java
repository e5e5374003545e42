// Stand-in for the report platform's com.fr.general.BIDeclareRecordType: how a dashboard is being opened, as recorded.
package com.fr.general;

public enum BIDeclareRecordType {
    EXECUTE_TYPE_BI_VIEW("bi_view"),
    EXECUTE_TYPE_BI_EDIT("bi_edit"),
    EXECUTE_TYPE_BI_SHARE("bi_share"),
    EXECUTE_TYPE_BI_VIEW_SHARE("bi_view_share"),
    EXECUTE_TYPE_BI_CREATE_PUBLINK("bi_create_publink");

    private final String typeMark;

    BIDeclareRecordType(String typeMark) {
        this.typeMark = typeMark;
    }

    public String getTypeMark() {
        return typeMark;
    }
}
