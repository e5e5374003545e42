/*
 * Builds product identity strings once at class load from a bundled properties resource, with
 * built-in defaults, and reads a branch and release date from a separate build-info resource.
 * Static fields are initialized in text order, so one loaded Properties object serves every
 * loadAttribute call above the final static block, which then drops it. Derived strings such as
 * VERSION and RELEASE_VERSION are joined from earlier fields and must stay below them, and HISTORY
 * ends in the current calendar year plus two. Error codes are grouped as string constants in
 * nested classes.
 */
package com.solberix.constant;

import com.solberix.utils.StringUtils;
import com.fr.general.IOUtils;
import com.fr.stable.StableUtils;

import java.util.Calendar;
import java.util.Properties;

/**
 * This is the conf about BI 
 */
public final class ContextConstants {

    /**
     * Used only as the APP_NAME fallback when the properties lack that key.
     */
    private final static String DEFAULT_APP_NAME = "SolbeRix";

    /**
     * Public and not final, so any code can change it at run time.
     */
    public static boolean USE_CONCURRENT_TASK = true;

    public final static int CROSS_TAB_MAX_SIZE = 100000000;
    // merge slice size
    public final static int DATAMODEL_MERGE_SLICE_SIZE = 10000;
    // max row size
    public final static int DATAMODEL_MERGE_MAX_ROW_SIZE = 50000000;

    /**
     * 应用名
     *
     */
    public final static String APP_NAME = loadAttribute("APP_NAME", DEFAULT_APP_NAME);

    /**
     * 大版本
     *
     */
    public final static String MAIN_VERSION = loadAttribute("Main_Version","5");

    /**
     * 次版本
     *
     */
    public final static String MINOR_VERSION = loadAttribute("Minor_Version","1");


    /**
     * 版本
     *
     */
    public final static String REVISION_VERSION = loadAttribute("Revision_Version", "2");

    /**
     * Must stay without an initializer: field initializers run in text order, so an = null here
     * would drop the properties already loaded for the four version fields above, and the next
     * loadAttribute call would read the resource again.
     */
    private static Properties PROP;
    /**
     * Holds the branch and release date in the form that getBranchInfo parses.
     */
    private static final String BUILDINFO_RESOURCE = "bibuild.txt";

    /**
     * Loads build.properties once and shares it across calls. A missing or unreadable file is
     * ignored, so every key falls back to its default. With defaults, VERSION is "5.1",
     * RELEASE_VERSION is "5.1.2" and PRODUCT_NAME is "SolbeRix 5.1".
     */
    private static String loadAttribute(String key, String defaultValue) {
        // The resource is read only while PROP is null; the static block at the bottom sets it
        // back to null after all the attribute fields are filled.
        if (PROP == null) {
            PROP = new Properties();
            try {
                // Any read or parse failure is swallowed and leaves PROP empty but not null, so
                // the resource is not retried and each key gets its default.
                PROP.load(IOUtils.readResource("com/solberix/base/constant/build.properties"));
            } catch (Exception e) {

            }
        }
        String p = PROP.getProperty(key);
        // A missing key, and any value that StringUtils.isEmpty treats as empty, falls back to
        // defaultValue.
        if (StringUtils.isEmpty(p)){
            p = defaultValue;
        }
        return p;
    }

    /**
     * 产品起源年份
     *
     */
    public final static String BORN = loadAttribute("BORN","2001");

    /**
     * 公司名称
     *
     */
    public final static String COMPANY_NAME = loadAttribute("COMPANY_NAME", "Example Vendor Inc.");

    /**
     * 技术支持联系电话
     *
     */
    public final static String COMPARE_TELEPHONE = "000-000-0000";

    /**
     * 技术支持QQ
     *
     */
    public final static String SUPPORT_QQ = "http://wpa.b.qq.com/cgi/wpa.php?ln=1&key=YOUR_QQ_KEY";

    /**
     * 官网地址
     *
     */
    public final static String WEBSITE_URL = loadAttribute("WEBSITE_URL","http://www.vendor.example");

    /**
     * 技术支持邮箱
     *
     */
    public final static String SUPPORT_EMAIL = loadAttribute("SUPPORT_EMAIL","support@vendor.example");

    /**
     * 商务合作邮箱
     *
     */
    public final static String BUSINESS_EMAIL = loadAttribute("BUSINESS_EMAIL","bussiness@vendor.example");

    /**
     * BI使用指南地址
     *
     */
    public final static String HELP_URL = loadAttribute("HELP_URL", "http://help.vendor.example");



    /**
     * WEB应用的名字
     *
     */
    public static String WEB_APP_NAME = null;

    /**
     * 分支号
     */
    public static String BRANCH;

    /**
     * 构造版本时间
     */
    public static String RELEASEDATE;

    /**
     * 版本
     *
     */
    public final static String VERSION = StableUtils.join(new String[]{MAIN_VERSION, MINOR_VERSION}, ".");

    /**
     * 名称
     *
     */
    public final static String PRODUCT_NAME = StableUtils.join(new String[]{APP_NAME, " ", VERSION});

    /**
     * 真正的三位版本号
     *
     */
    public final static String RELEASE_VERSION =  StableUtils.join(new String[]{MAIN_VERSION, ".", MINOR_VERSION, ".", REVISION_VERSION});

    /**
     * 创作年限
     *
     */
    public final static String HISTORY = BORN +"-"+(Calendar.getInstance().get(Calendar.YEAR) + 2);

    // 从构建信息中读取分支号和发布日期，之后释放已加载的属性
    static {
        // A failure to read the build-info resource, or text that getBranchInfo rejects, leaves
        // branchInfo null, and both BRANCH and RELEASEDATE become unknown.
        String[] branchInfo = null;
        try {
            String info = IOUtils.inputStream2String(IOUtils.readResource(BUILDINFO_RESOURCE));
            branchInfo = getBranchInfo(info);
        } catch (Exception ignored) {
        }
        if (branchInfo != null) {
            BRANCH  = branchInfo[0];
            RELEASEDATE = branchInfo[1];
        } else {
            BRANCH = "unknown";
            RELEASEDATE = "unknown";
        }
        // This block is the last static initializer, so no loadAttribute call follows it and the
        // properties can be released.
        PROP = null;
    }

    /**
     * 产品通用错误码
     *
     */
    public static class ErrorCode {
        public static final String CONNECT_REJECT = "61310001";
        public static final String FIELD_ABSENT = "61310002";
        public static final String FIELD_BUSYNESS = "61310003";
        public static final String FIELD_DUPLICATE = "61310004";
        public static final String FIELD_NO_AUTH = "61310005";
        public static final String GROUP_ABSENT = "61310006";
        public static final String GROUP_BUSYNESS = "61310007";
        /**
         * Not final, so unlike the neighbouring codes it is not a compile-time constant and is not
         * inlined into code that reads it.
         */
        public static String GROUP_DUPLICATE = "61310008";
        public static final String GROUP_NO_AUTH = "61310009";
        public static final String PACKAGE_ABSENT = "61310010";
        public static final String PACKAGE_BUSYNESS = "61310011";
        public static final String PACKAGE_DUPLICATE = "61310012";
        public static final String PACKAGE_NO_AUTH = "61310013";
        public static final String TABLE_ABSENT = "61310014";
        public static final String TABLE_BUSYNESS = "61310015";
        public static final String TABLE_DUPLICATE = "61310016";
        public static final String TABLE_NO_AUTH = "61310017";
        public static final String RELATION_ABSENT = "61310018";
        public static final String RELATION_BUSYNESS = "61310019";
        public static final String RELATION_DUPLICATE = "61310020";
        public static final String RELATION_NO_AUTH = "61310021";
        public static final String TABLE_TYPE_UN_SUPPORT = "61310022";
        public static final String SERVICE_UN_SUPPORT = "61310023";
        public static final String INVALID_PARAMETER = "61310024";
        public static final String DUPLICATE_NAME = "61310025";
        public static final String ILLEGAL_RELATION = "61310026";
        public static final String PATH_ABSENT = "61310027";
        public static final String PATH_NO_AUTH = "61310028";
        public static final String TABLE_OPERATION_UN_SUPPORT = "61310029";
        public static final String TABLE_UN_REACHABLE = "61310030";
        public static final String ANALYSIS_OPERATION_UN_SAFE = "61310031";
        public static final String REPORT_DUPLICATE = "61310032";
        public static final String REPORT_ABSENT = "61310033";
        public static final String REPORT_DIR_ABSENT = "61310034";

        public static final String REPORT_NULL_NAME = "61310050";

        public static final String PUBLIC_LINK_SHUTDOWN = "61310051";
        public static final String SHARE_SHUTDOWN = "61310052";

        public static final String WIDGET_TYPE_UN_SUPPORT = "61310036";
        public static final String ENGINE_SERVICE_EXCEPTION = "61310037";
        public static final String LIFECYCLE_ERROR = "61310044";
        public static final String REPORT_BUSYNESS = "61310045";
        public static final String REPORT_HANGOUT = "61310046";

        public static final String UNDEFINED_EXCEPTION = "61310048";

        /**
         * 请求组件数据的权限不足
         */
        public static final String WIDGET_NO_DATA = "62400004";
        /**
         * 请求组件的权限不足
         */
        public static final String WIDGET_NO_AUTH = "62400003";

        public static final String SESSION_SHUTDOWN_EXCEPTION = "61310049";

        public static class DAO_ERROR_CODE {
            /**
             * SAVE_ERROR and UPDATE_ERROR alias REPORT_DUPLICATE and REPORT_ABSENT, and
             * REMOVE_ERROR repeats the value of REPORT_DIR_ABSENT, so one code string can stand
             * for two constants.
             */
            public static final String SAVE_ERROR = REPORT_DUPLICATE;
            public static final String UPDATE_ERROR = REPORT_ABSENT;
            public static final String REMOVE_ERROR = "61310034";
            public static final String SELECT_ERROR = "61310035";

            public static final String SAVE_LENGTH_ERROR = "61300302";
        }

        public static class UPDATE_INFO_CODE {

            public static final String EMPTY_CODE = "61310038";
        }

        public static class EXCEL_ERROR_CODE{
            public static final String SORT_OR_NAME_ERROR="61310039";// 字段中没有顺序这一个排序项以及没有序号这个字段下的序号值
            public static final String TYPE_OR_QUANTITY_ERROR="61310040";// 字段中没有类型这一个排序项以及类型下什么类型都没有填
            public static final String FILE_TYPE_ERROR="61310041";// 不是excel文件
            public static final String SHEET_ERROR="61310042"; // 没有序号顺序，工作薄没有命名
            public static final String TABLE_HEADER_ERROR="61310043"; // 工作薄中一行excel头表头

            /**
             * An int, unlike the string codes around it.
             */
            public static final int EXPORT_NO_AUTH = 401;
        }

        public static class SQL_ERROR_CODE{
            public static final String TABLE_SQL_ERROR = "61310047"; // SQL中有空格或为空的错误
        }

        public static class LICENSE_ERROR {
            public static final String NO_SPIDER_ENGINE_LICENSE_EXCEPTION = "61100001";
            public static final String INCORRENT_SPIDER_ENGINE_ACTIVE_NODES_EXCEPTION = "61100002";
            public static final String NO_DATA_MINE_LICENSE_EXCEPTION = "61100003";
            public static final String NO_CHART_LICENSE_EXCEPTION = "61100004";
            public static final String NO_MAP_LICENSE_EXCEPTION = "61100005";
            public static final String NO_SHOW_MOBILE_REPORT_LICENSE_EXCEPTION = "61100006";
        }

        public static class FORMULA_ERROR {
            public static final String COMMON_WRONG_SYNTAX = "61500001";
            public static final String DIS_AGGRESSIVE_FUNCTION_HAS_FIELD_WITH_DETAIL_FILTER = "61500002";
            public static final String AGGRESSIVE_FIELD_STANDING_BESIDES_DIS_AGGRESSIVE_FIELD = "61500003";
            public static final String AGGRESSIVE_FIELD_IN_DEFAULT_AGGRESSIVE_FUNCTION = "61500004";
            public static final String DEFAULT_AGGRESSIVE_FUNCTION_NOT_WITH_ONLY_ONE_CHILD = "61500005";
            public static final String RAPID_CALCULATE_FUNCTION_WITH_NOT_CONSTANT_OPTION = "61500006";
            public static final String RAPID_CALCULATE_FUNCTION_WITH_NOT_AGGRESSIVE_PARAM = "61500007";
        }

    }

    /**
     * Takes the text after the first #, which must not be the first character, and splits it at
     * the first dash, which needs text on both sides. For build#feature-abc the result is feature
     * and abc, and for x#a-b-c it is a and b-c. The inputs #a-b, x#-b and x#a- all give null, as
     * does empty input.
     */
    static String[] getBranchInfo(String info) {
        if (StringUtils.isNotEmpty(info)) {
            int start = info.indexOf('#');
            if (start > 0) {
                info = info.substring(start+1);
                int splitIndex = info.indexOf('-');
                if (splitIndex > 0 && splitIndex < info.length()-1) {
                    return new String[] {info.substring(0,splitIndex),info.substring(splitIndex+1)};
                }
            }
        }
        return null;
    }

}
