/*
 * Builds the canned JSON bodies the fixture server sends, written with single quotes and turned
 * into double quotes by json. product fills one template per item, the constants reuse it for six
 * items, and productPage and slider put those constants together into whole replies. ShopTestBase
 * registers slider and productPage before every test, and productPage chooses its body from the
 * request parameters.
 */
package com.seltavik.online.shop;

import java.util.Map;

/**
 * Replies of the fixture shop server that several jobs share, written as JSON with ' for ".
 */
final class Replies {

    /**
     * Holds only static helpers and constants, so it is never instantiated.
     */
    private Replies() {
    }

    static String json(String text) {
        // Every apostrophe becomes a double quote, so a name, remark or other value passed in must
        // not contain one or the JSON would break.
        return text.replace('\'', '"');
    }

    /** A product as the product lists send it: status "1" has colour and size variants. */
    static String product(int id, String name, String names, String status, String price, String discount, String remark) {
        // The id fills id, uuid and photo, so id 4 gives uuid u4 and photo p4.jpg; remark lands in
        // pos_instructions.
        return json(String.format("{'id':'%d','user_uuid':'seller1','company':'Shop','pclass':'Clothing',"
                + "'pcategory':'Shirts','uuid':'u%d','brand':'Brand','photo':'p%d.jpg','pgroup':'G','status':'%s',"
                + "'features':'Soft <b>cotton</b>','weight':'200 g','dimensions':'','includes':'Bag','guarantee':'',"
                + "'pos_instructions':'%s','qty_left':'5','markup':'0','qty_lock':'0','price':'%s','online_discount':'%s',"
                + "'rate_sales':'5','terms':'<p>Keep dry</p>','ret_poli':'','ex_poli':'','pay_poli':'','reg_deli':'',"
                + "'ex_deli':'','name':'%s','names':'%s'}", id, id, id, status, remark, price, discount, name, names));
    }

    /** The first page holds a T-shirt in three variants, a mug and a pen; the second page a book. */
    static final String TEE_RED_M = product(1, "TEE-V1-RED-M", "Tee", "1", "400", "0", "Gift wrap");
    /**
     * The three Tee variants share names "Tee" and status "1" and differ in name, id and price,
     * with blue M at 420 instead of 400.
     */
    static final String TEE_RED_L = product(2, "TEE-V1-RED-L", "Tee", "1", "400", "0", "Gift wrap");
    static final String TEE_BLUE_M = product(3, "TEE-V1-BLUE-M", "Tee", "1", "420", "0", "Gift wrap");
    /**
     * The mug is the only item with a nonzero online_discount and with two remarks joined by a
     * semicolon.
     */
    static final String MUG = product(4, "MUG-01", "Coffee Mug", "0", "200", "10", "Gift wrap;Extra bag");
    static final String BOOK = product(5, "BOOK-01", "River Book", "0", "300", "0", "");
    static final String PEN = product(6, "PEN-01", "Gel Pen", "0", "50", "0", "");

    static String productPage(Map<String, String> params) {
        // The image query is checked first, so it wins even when a page number is also sent.
        if ("product_image".equals(params.get("q_status"))) {
            return json("{'company_id':'7','all_product_img':[{'id':1,'image':'a.jpg'},{'id':2,'image':'b.jpg'}]}");
        }
        // Page 2 holds only the book and carries no total_pages; any other or missing page number
        // falls through to page 1.
        if ("2".equals(params.get("page_number"))) {
            return json("{'company_id':'7','all_product':[" + BOOK + "]}");
        }
        // Page 1 lists five products in this order and reports two pages in all.
        return json("{'code':200,'total_pages':'2','company_id':'7','icon':[{'app_icon':'i.png'}],'all_product':["
                + TEE_RED_M + "," + TEE_RED_L + "," + TEE_BLUE_M + "," + MUG + "," + PEN + "]}");
    }

    /** Seven categories (Clothing has sub-categories), a footer, two banners and two sliders. */
    static String slider() {
        // Clothing is the first entry and the only one with children; each loop pass adds a
        // leading comma because the builder already holds it.
        StringBuilder menu = new StringBuilder("{'menuName':'Clothing','image':'c.png','hasChildren':true,'group':true,"
                + "'drawerSubMenuList':[{'menuName':'Shirts','image':''},{'menuName':'Show All','image':''}]}");
        for (String name : new String[]{"Books", "Toys", "Food", "Garden", "Sports", "Home Decor"}) {
            menu.append(",{'menuName':'").append(name).append("','image':'c.png','hasChildren':false,'group':false}");
        }
        // slider_home_1 holds the mug, book and red M tee, while slider_home_2 holds only the
        // book.
        return json("{'code':200,'message':'OK','imagePath':'https://img.example/',"
                + "'footerData':{'image':'logo.png','fullName':'Demo Shop','address':'Road 2','city':'Dhaka',"
                + "'postal':'1213','mobile':'01700','country':'Bangladesh'},'menu_list':[" + menu + "],"
                + "'banner_list':[{'image':'b1.jpg'},{'image':'b2.jpg'}],"
                + "'slider_title':[{'variation1':'New Arrivals','variation2':'Best Sellers','variation3':''}],"
                + "'slider_home_1':[" + MUG + "," + BOOK + "," + TEE_RED_M + "],'slider_home_2':[" + BOOK + "]}");
    }
}
