/*
 * Shared string and number constants: lowercase key strings, display labels such as Return Policy,
 * separators, digit strings and a date pattern. As interface fields they are implicitly public
 * static final. Being compile-time constants, their values are copied into each class that uses
 * them, so a changed value takes effect only in classes recompiled against it. Several names map
 * to the same or nearly the same text, so pick a constant by its value, not its name.
 */
package com.seltavik.online.shop.utils;

public interface Constraints {

    String ALL_PRODUCT = "all_product";
    String SLIDE_STATUS = "home";
    String PRODUCT_IMG = "all_product_img";
    String P_CAT = "pcategory";
    String P_CLASS = "pclass";

    /**
     * P_DETAILS and P_DETAILS2 differ only by a trailing s, so mixing them up selects a different
     * key.
     */
    String P_LIST = "product_list";
    String P_DETAILS = "product_details";
    String P_DETAILS2 = "product_detail";
    String PRODUCT = "product";
    String PHOTO = "photo";
    String R_LIST = "reviewList";
    String REVIEW_LIST = "review_list";

    /**
     * Holds the same value as P_DETAILS2, so the two are interchangeable as strings.
     */
    String CHAT_TYPE = "product_detail";
    String CHAT_TYPE_LIST = "chat_type_list";
    String S_LIST = "support_list";
    String SUPPORT = "support";
    String C_LIST = "complaint_list";
    String COMMENTS = "comments";
    String TERMS = "terms";
    String SENT = "sent";
    String CUSTOMER_INFO = "customer_info";

    String ID = "id";
    /**
     * RETURN_POLICY, WARRANTY2, TERMS_POLICIES and G_QUERY hold display text with capitals and
     * spaces; WARRANTY ends in a colon and a space so a value can follow it.
     */
    String RETURN_POLICY = "Return Policy";
    String WARRANTY2 = "No Warranty";
    String WARRANTY3 = "warranty";
    String TERMS_POLICIES = "Terms, Policies";
    String G_QUERY = "General Query";
    String RET_POLI = "ret_poli";
    String WARRANTY = "Warranty : ";

    String NAME = "name";

    String STRING_PLUS = "+";
    String INCLUDES = "includes";
    int ZEROS = 0;
    String USER = "user";

    String CODE = "code";
    String MESSAGE = "message";
    String SESSION = "session";
    String ADDRESS = "address";
    String CUSTOMER = "customer";
    String INFO = "Info";
    String USER_NAME = "userName";
    String EMAIL = "email";
    String STATE = "state";
    String ZIP_CODE = "zip_code";
    String COUNTRY = "country";
    String CITY = "city";
    String FULL_NAME = "fullName";
    String FULL_NAME2 = "full_name";
    String MOBILE = "mobile";
    String PHONE = "phone";
    String COMPANY = "company";
    String PRODUCT_BY_CLASS = "product_by_p_class";
    String ADDRESS_LIST = "address_list";

    String SPACE_STRING = " ";
    String SEMI_COLON = ";";
    /**
     * Camel-case and underscore spellings of one name are kept as separate constants, as with
     * FULL_NAME and FULL_NAME2 or U_UUID and UU_ID.
     */
    String ENTRY_TIME = "entryTime";
    String ENTRY_TIME2 = "entry_time";
    String U_UUID = "user_uuid";
    String UU_ID = "uuid";
    String CHARGE = "charge";

    String T_DATE = "third_date";
    String F_DATE = "first_date";
    String S_DATE = "second_date";
    String NEXT_SERVICE_DATE = "service_date";
    String DISCOUNT = "online_discount";
    String MARKUP = "markup";
    String DIMENSIONS = "dimensions";
    String REMARK = "pos_instructions";
    String GUARANTEE = "guarantee";
    String QUANTITY_LEFT = "qty_left";
    String QUANTITY_LOCK = "qty_lock";
    String FEATURES = "features";

    String PAY_POLI = "pay_poli";
    String EX_POLI = "ex_poli";
    String REG_DELI = "reg_deli";
    String EX_DELI = "ex_deli";
    /**
     * Has the same yyyy-MM-dd HH:mm:ss layout that Formatter.stringToDateTime parses.
     */
    String NULL_DATE = "0000-00-00 00:00:00";

    /**
     * NULLS is the four-letter text null, not a Java null reference.
     */
    String NULLS = "null";
    String COMPANY_ID = "company_id";
    String ENTRY_BY = "entry_by";

    String STATUS = "status";
    String NAMES = "names";
    String MENU = "menu";

    String WEIGHTS = "weight";
    String FEATURE = "Feature";
    String BATCH = "batchs";
    String BATCH2= "batch";
    String BRAND = "brand";

    String PRIORITY1 = "priority1";
    String PRIORITY2 = "priority2";
    String PRIORITY3 = "priority3";

    /**
     * The same pattern that Formatter.stringToDBDate parses: month first, a 12-hour clock and an
     * AM/PM marker.
     */
    String DATE_FORMAT = "MM-dd-yyyy hh:mm:ss aa";
    String PRICE = "price";
    String IMAGE = "image";
    String DESC = "description";
    String VALIDITY = "item_service";
    String AUTO_SLIDER = "auto_slider";
    /**
     * Each L_MSG value ends with a space, so text appended to it stays separated.
     */
    String L_MSG = "all_code_name ";
    String L_MSG2 = "by_class_code_name ";
    String L_MSG3 = "imgPaths ";
    String REVIEW = "Review";
    String REVIEW2 = "review";
    String REVIEWS = "reviews";
    String APP_ICON = "app_icon";
    String P_CODE = "productCode";
    String P_GROUP = "pgroup";
    String P_CLASS2 = "p_class";
    String ICON = "icon";
    String P_NAME = "productName";
    String DRINKS = "Drinks";
    String FOOD = "Food";
    String ELECTRONICS = "Electronics";
    String CLOTH = "Cloth";
    String BDT = "BDT";
    String TAX_RATE = "rate_sales";
    String TAX = " Tax ";
    String MSG = "Please Choose a option";
    String ALL = "All";
    String HYPHEN = "-";
    String SLASH = "/";
    String FIVE = "5";
    String FOUR = "4";
    String THREE = "3";
    String TWO = "2";
    String ONES = "1";
    String PASSWORD = "password";
    String STRING_ZERO = "0";
    String DOUBLE_QUOTES = "";
    String COMMA = ",";
    int CODE_200 = 200;
    int HUNDREDS = 100;
}
