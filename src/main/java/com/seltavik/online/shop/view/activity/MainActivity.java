/*
 * Hosts the shop's screens in one frame container, swapping fragments when the user uses the tab
 * bar, bottom navigation, drawer menu or search views, and when fragments call back through the
 * listener interfaces it implements. Every switch is a replace transaction that also pushes onto
 * the back stack. onBackPressed ignores that stack and picks the next screen from the type of the
 * fragment now shown. The activity also keeps the cart badge count, adds products to the shared
 * Cart, and shows or hides the app bar as screens need. setUIComponent must run after
 * setContentView, because it looks up every view field.
 */
package com.seltavik.online.shop.view.activity;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.seltavik.online.shop.Apps;
import com.seltavik.online.shop.R;
import com.seltavik.online.shop.adapters.DrawerMenuAdapter;
import com.seltavik.online.shop.cart.Cart;
import com.seltavik.online.shop.cart.CartHelper;
import com.seltavik.online.shop.listeners.AppBarListeners;
import com.seltavik.online.shop.listeners.CartCounter;
import com.seltavik.online.shop.listeners.FragmentChanger;
import com.seltavik.online.shop.listeners.OnKeyboardVisibilityListener;
import com.seltavik.online.shop.listeners.SearchFragmentListener;
import com.seltavik.online.shop.model.ApiMessage;
import com.seltavik.online.shop.model.DrawerMenu;
import com.seltavik.online.shop.model.Products;
import com.seltavik.online.shop.utils.AppsSingleton;
import com.seltavik.online.shop.utils.CircleAnimationUtil;
import com.seltavik.online.shop.utils.Constraints;
import com.seltavik.online.shop.view.fragment.AllProductFragment;
import com.seltavik.online.shop.view.fragment.CartDetailsFragment;
import com.seltavik.online.shop.view.fragment.OrderConfirmFragment;
import com.seltavik.online.shop.view.fragment.PlaceOrderFragment;
import com.seltavik.online.shop.view.fragment.ProductByPClassFragment;
import com.seltavik.online.shop.view.fragment.ProductDetailsFragment;
import com.seltavik.online.shop.view.fragment.ProfileFragment;
import com.seltavik.online.shop.view.fragment.WelcomeFragment;
import com.seltavik.online.shop.view.fragment.paymentMethods.PaymentMethodFragment;
import com.seltavik.online.shop.view.fragment.productDetails.ReviewSuccessFragment;
import com.seltavik.online.shop.view.fragment.search.SearchProductFragment;
import com.seltavik.online.shop.view.fragment.support.ChatFragment;
import com.seltavik.online.shop.view.fragment.support.ComplainFragment;
import com.seltavik.online.shop.view.fragment.users.AccountFragment;
import com.seltavik.online.shop.view.fragment.users.AddProductFragment;
import com.seltavik.online.shop.view.fragment.users.LoginFragment;
import com.seltavik.online.shop.view.fragment.users.OrderDetailsFragment;
import com.seltavik.online.shop.view.fragment.users.SignUpFragment;
import com.seltavik.online.shop.view.fragment.users.TransactionHistoryFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Main activity of all fragments
 */
public class MainActivity extends AppCompatActivity implements Constraints, FragmentChanger, AllProductFragment.CompanyLogo
                                    , OnKeyboardVisibilityListener , AllProductFragment.CategorySubCategory, CartCounter, AppBarListeners, SearchFragmentListener {

    /**
     * App bar image, filled from a URL in setCompanyLogo; the bundled logo stands in until then.
     */
    private ImageView ivCompanyLogo;

    /**
     * Both views belong to the badge inflated in setAddToCartCounter, so they stay null until
     * onCreate has run: tvAddCartCounter shows the count, and tvAnimDest is where the add-to-cart
     * fly animation ends.
     */
    private TextView tvAddCartCounter, tvAnimDest;
    /**
     * Gets its adapter only when onSetCategorySubCategory delivers the category tree; until then
     * the drawer list is empty.
     */
    private ExpandableListView expandableListViewDrawerMenu;
    private DrawerLayout drawerLayout;
    private AppBarLayout appBarLayoutMain;

    /**
     * Holds the dialog from the latest displayAppsExitDialog call, so that its NO button can
     * dismiss it.
     */
    private AlertDialog alertDialog;

    /**
     * Running total shown on the cart badge. It only grows through addCartItems and returns to
     * zero only in cartClear.
     */
    private int cartItems;

    /**
     * Status and title passed to ProfileFragment when the session check fails for account, support
     * or pay. They are kept so onBackPressed can rebuild the same ProfileFragment when leaving
     * login, sign-up or add-product; before any such tap they stay 0 and empty.
     */
    private int visibilityStatus = 0;
    private String toolbarTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before setUIComponent, or its findViewById calls would return
        // null.
        setContentView(R.layout.activity_main);

        setUIComponent();

    }

    /**
     * Initial All job for Activity
     * Also MainActivity Contain All Other Fragments
     * This Method Only Call Once During The MainAcivity Create
     */

    private void setUIComponent () {

        drawerLayout = findViewById(R.id.drawer_layout);

        TabLayout tabLayout = findViewById(R.id.tab_layout);

        ivCompanyLogo = findViewById(R.id.iv_company_logo);

        BottomNavigationView bottomMenu = findViewById(R.id.bottom_menu);

        appBarLayoutMain = findViewById(R.id.appbar_layout_main);

        expandableListViewDrawerMenu = findViewById(R.id.expandable_list_view_drawer_menu);

        Toolbar toolbar = findViewById(R.id.toolbars);
        setSupportActionBar(toolbar);

        // Only the All tab is added here, at position 0; any other tab goes to the else branch
        // below, which uses the tab text as the product class.
        tabLayout.addTab(tabLayout.newTab().setText("All"));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                if(tab.getPosition() == 0) {

                    loadFragment(AllProductFragment.getAllProductFragmentInstance());

                } else {

                    // The tab label becomes the p_class argument; requireNonNull makes a tab
                    // without text fail here instead of passing null on.
                    Fragment fragment = ProductByPClassFragment.getProductByPClassFragmentInstance();
                    Bundle bundle = new Bundle();
                    bundle.putString("p_class", Objects.requireNonNull(tab.getText()).toString());
                    fragment.setArguments(bundle);

                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.frame_container, fragment);
                    ft.addToBackStack(null);
                    ft.commit();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Routes bottom menu taps to the switch in mOnNavigationItemSelectedListener.
        bottomMenu.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // Adds the badge views to the bottom menu; tvAddCartCounter and tvAnimDest are null before
        // this runs.
        setAddToCartCounter(bottomMenu);

        ApiMessage message = AppsSingleton.getAppsSingletonInstance().getApiMessages();

        // A page status of "1", in any letter case, opens the welcome screen with the welcome
        // message first; any other value goes straight to the product list.
        if (message.getPageStatus().equalsIgnoreCase("1")) {

            loadFragment(WelcomeFragment.getInstance(message.getWelcomeMessage()));

        } else {

            loadFragment(AllProductFragment.getAllProductFragmentInstance());

        }

        View ivRightMenu = findViewById(R.id.iv_right_menu);
        // Opens the drawer at the end edge, and does nothing if it is already open.
        ivRightMenu.setOnClickListener(v -> {

            if (!drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.openDrawer(Gravity.END);
            }

        });

        View acTvProductSearch = findViewById(R.id.ac_tv_product_search);

        View imgBtnProductSearch = findViewById(R.id.img_btn_product_search);

        // Both search views open the search screen with type "all" and an empty value.
        acTvProductSearch.setOnClickListener(v -> onSearchFragment("all", ""));

        imgBtnProductSearch.setOnClickListener(v -> onSearchFragment("all", ""));

    }


    /**
     * BottomNavigationView click listener.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = item -> {

        // Each handled item returns true so the view marks it selected; any other id falls through
        // and returns false.
        switch (item.getItemId()) {
            case R.id.navigation_cart:

                // With items counted, the cart button toggles: if the cart screen is showing, it
                // returns to the product list with the app bar shown, otherwise it opens the cart.
                // With a count of zero it only shows a toast.
                if(getCartItems() > 0) {

                    Fragment fm = getSupportFragmentManager().findFragmentById(R.id.frame_container);
                    if (fm instanceof CartDetailsFragment) {
                        onAppBarDisplay(true);
                        loadFragment(AllProductFragment.getAllProductFragmentInstance());
                    } else {
                        Fragment fragment = CartDetailsFragment.getCartDetailsFragmentInstance();
                        loadFragment(fragment);
                    }

                } else {
                    Toast.makeText(Apps.getAppsContext(), "Your Cart is empty", Toast.LENGTH_SHORT).show();
                }

                return true;
            case R.id.navigation_shop:

                onAppBarDisplay(true);

                Fragment fragment = AllProductFragment.getAllProductFragmentInstance();
                loadFragment(fragment);
                return true;
            case R.id.navigation_user_account:


                // If the session check passes, the account screen opens; if not, ProfileFragment
                // opens with status 3 and this title, and both are saved for onBackPressed.
                if(Apps.checkSession()) {

                    fragment = new AccountFragment();
                    loadFragment(fragment);

                } else {

                    visibilityStatus = 3;
                    toolbarTitle = "User Account";

                    fragment = ProfileFragment.getInstance("User Account", visibilityStatus);
                    loadFragment(fragment);
                }

                return true;

            case R.id.navigation_support:

                // Same pattern as the account item: signed-in users get chat, others get
                // ProfileFragment with status 2 and the support title.
                if(Apps.checkSession()) {

                    fragment = new ChatFragment();
                    loadFragment(fragment);

                } else {

                    visibilityStatus = 2;
                    toolbarTitle = "User Support";

                    fragment = ProfileFragment.getInstance("User Support", visibilityStatus);
                    loadFragment(fragment);
                }

                return true;
            case R.id.navigation_pay:


                // Like the account item, a passing session check opens AccountFragment; only the
                // saved status and title differ when it fails.
                if(Apps.checkSession()) {

                    fragment = new AccountFragment();
                    loadFragment(fragment);

                } else {

                    visibilityStatus = 1;
                    toolbarTitle = "Pay";

                    fragment = ProfileFragment.getInstance("Pay", visibilityStatus);
                    loadFragment(fragment);
                }

                return true;
        }

        return false;
        
    };


    /**
     * Click listener of drawer menu
     * @param SearchType : search type could be category or subcategory
     * @param eitherCategoryOrSubCategory : search value, this could be the category or subcategory
     */
    private void dmClick (String SearchType, String eitherCategoryOrSubCategory) {

        // Closes the drawer first, so the new product list is not left behind it.
        if(drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawers();
        }

        Fragment fragment = ProductByPClassFragment.getProductByPClassFragmentInstance();
        Bundle bundle = new Bundle();
        // search_type tells the fragment whether p_class holds a category or a subcategory name;
        // setDrawerMenuAdapter decides which.
        bundle.putString("search_type", SearchType);
        bundle.putString("p_class", eitherCategoryOrSubCategory);
        fragment.setArguments(bundle);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_container, fragment);
        ft.addToBackStack(null);
        ft.commit();


    }

    /**
     * Attache view for cart product counter
     * @param bnv : BottomNavigationView
     */

    @SuppressLint("RestrictedApi")
    private void setAddToCartCounter(BottomNavigationView bnv) {

        // Depends on the bottom view's internal layout: child 0 is the menu view, and its child 2
        // is the third menu item, which gets the badge. These internal classes are why
        // RestrictedApi is suppressed.
        BottomNavigationMenuView bnmv = (BottomNavigationMenuView)bnv.getChildAt(0);

        BottomNavigationItemView bniv  = (BottomNavigationItemView)bnmv.getChildAt(2);

        // Inflated with the menu view as parent for layout params but not attached to it; the
        // badge is then added to the item view instead.
        View badge = LayoutInflater.from(this).inflate(R.layout.cart_product_counter, bnmv, false);


        tvAddCartCounter = badge.findViewById(R.id.tv_cart_product_count);

        tvAnimDest = badge.findViewById(R.id.tv_animation_destination);

        bniv.addView(badge);
    }


    public void toggleBottomSheet() {

    }


    /**
     * Manually replace fragment
     * @param fragment : Provide fragment which you have to display.
     */

    private void loadFragment(Fragment fragment) {
        // load fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Each screen change replaces the one frame container and pushes the transaction, so the
        // back stack grows with every switch. onBackPressed never calls super, so it loads a new
        // fragment and does not pop the stack.
        transaction.replace(R.id.frame_container, fragment);
        transaction.addToBackStack(null);
        // Plain commit, unlike the commitAllowingStateLoss in onChangeFragment, throws if it runs
        // after the activity state has been saved.
        transaction.commit();
    }

    @Override
    public void onBackPressed() {

        // The back target depends on the type of the fragment in the container. Screens that hide
        // the app bar show it again before returning. The drawer check comes after all fragment
        // checks, so when one of those fragments is shown, back changes the screen and leaves an
        // open drawer open. On other screens back closes the drawer, and only with the drawer
        // closed does the exit dialog appear.
        Fragment fm = getSupportFragmentManager().findFragmentById(R.id.frame_container);

        if(fm instanceof ProductDetailsFragment) {

            if(appBarLayoutMain.getVisibility() != View.VISIBLE) {
                appBarLayoutMain.setVisibility(View.VISIBLE);
            }

            loadFragment(AllProductFragment.getAllProductFragmentInstance());

        } else if(fm instanceof ProfileFragment) {

            onAppBarDisplay(true);

            loadFragment(AllProductFragment.getAllProductFragmentInstance());

        } else if(fm instanceof LoginFragment || fm instanceof SignUpFragment || fm instanceof AddProductFragment) {

            // Goes back to the ProfileFragment last opened from the bottom menu, using the saved
            // title and status.
            loadFragment(ProfileFragment.getInstance(toolbarTitle, visibilityStatus));

        } else if(fm instanceof CartDetailsFragment) {

            onAppBarDisplay(true);

            loadFragment(AllProductFragment.getAllProductFragmentInstance());

        } else if(fm instanceof PlaceOrderFragment) {

            // Order placement and payment both lead back to the cart screen.
            loadFragment(CartDetailsFragment.getCartDetailsFragmentInstance());

        } else if(fm instanceof OrderConfirmFragment) {

            onAppBarDisplay(true);

            loadFragment(AllProductFragment.getAllProductFragmentInstance());

        } else if(fm instanceof PaymentMethodFragment) {

            loadFragment(CartDetailsFragment.getCartDetailsFragmentInstance());

        } else if(fm instanceof ReviewSuccessFragment) {

            onAppBarDisplay(true);

            loadFragment(AllProductFragment.getAllProductFragmentInstance());

        } else if(fm instanceof ChatFragment) {

            onAppBarDisplay(true);

            loadFragment(AllProductFragment.getAllProductFragmentInstance());

        } else if(fm instanceof AccountFragment) {

            onAppBarDisplay(true);

            loadFragment(AllProductFragment.getAllProductFragmentInstance());

        } else if (fm instanceof ComplainFragment) {

            onAppBarDisplay(true);

            // The complaint screen goes back to chat, not to the product list.
            loadFragment(ChatFragment.getInstance());

        } else if (fm instanceof TransactionHistoryFragment) {

            loadFragment(AccountFragment.getInstance());

        } else if (fm instanceof SearchProductFragment) {

            if(appBarLayoutMain.getVisibility() != View.VISIBLE) {
                appBarLayoutMain.setVisibility(View.VISIBLE);
            }

            loadFragment(AllProductFragment.getAllProductFragmentInstance());

        } else if (fm instanceof ProductByPClassFragment) {

            loadFragment(AllProductFragment.getAllProductFragmentInstance());


        } else if(fm instanceof OrderDetailsFragment) {

            // Order details go back to the account screen, with the order-details status from Apps
            // as its type argument.
            Fragment fragment = AccountFragment.getInstance();
            Bundle bundle = new Bundle();
            bundle.putInt("type", Apps.getOrderDetailsStatus());
            fragment.setArguments(bundle);
            loadFragment(fragment);

        } else if(drawerLayout.isDrawerOpen(Gravity.END)) {

            drawerLayout.closeDrawers();

        } else {

            displayAppsExitDialog();

        }

    }


    /**
     * AlertDialog asking before closing the app
     */

    public void displayAppsExitDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Are you sure you wanted to close application");
        alertDialogBuilder.setPositiveButton("YES",
                (arg0, arg1) -> {

                    // YES logs the user out before it finishes the activity.
                    Apps.logout();
                    finish();
                });

        alertDialogBuilder.setNegativeButton("NO", (dialog, which) -> {

            if(alertDialog != null) {
                alertDialog.dismiss();
            }

        });

        // The dialog is created before its window is sized to full width; if the window is null,
        // an AssertionError is thrown and the dialog is not shown.
        alertDialog = alertDialogBuilder.create();

        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            throw new AssertionError();
        }
        alertDialog.show();
    }


    /**
     * Dialog offering to go back to shopping
     */

    private void showShopDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // No title, full width, and cancelable, so the back button also closes it.
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.shop_modal);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            throw new AssertionError();
        }

        // tv_cart only closes the dialog; tv_shopping also goes back to the product list.
        TextView tvCancel = dialog.findViewById(R.id.tv_cart);
        tvCancel.setOnClickListener(v -> {

            if (dialog != null) {
                dialog.dismiss();
            }

        });

        TextView tvShopping = dialog.findViewById(R.id.tv_shopping);
        tvShopping.setOnClickListener(v -> {

            if (dialog != null) {
                dialog.dismiss();
            }

            loadFragment(AllProductFragment.getAllProductFragmentInstance());
        });

        dialog.show();

    }

    @Override
    public void onChangeFragment(Fragment fragment) {

        // load fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Same transaction as loadFragment, so fragments that switch screens through this listener
        // also push to the back stack. Replies call this too, also after the user has left the
        // app, when the state is already saved; the switch then still takes place.
        transaction.replace(R.id.frame_container, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void setCompanyLogo(String logoUrl) {

        // The bundled logo shows while loading and stays if the URL fails to load. Glide is given
        // the application context, as a reply may land after this activity is destroyed.
        Glide.with(getApplicationContext()).load(logoUrl).placeholder(R.drawable.company_logo).
                error(R.drawable.company_logo)
                .into(ivCompanyLogo);
    }

    @Override
    public void onSetCategorySubCategory(List<DrawerMenu> drawerMenuList, HashMap<DrawerMenu, List<DrawerMenu>> drawerSubMenuListHashMap) {
        // Builds a new adapter each time the category tree arrives, replacing the previous one.
        setDrawerMenuAdapter(drawerMenuList, drawerSubMenuListHashMap);
    }


    /**
     * ExpandableDrawerMenu configuration
     */

    private void setDrawerMenuAdapter(List<DrawerMenu> drawerMenuItemList, HashMap<DrawerMenu, List<DrawerMenu>> drawerMenuChildListHashMap) {

        DrawerMenuAdapter expandableListAdapter = new DrawerMenuAdapter(this,
                drawerMenuItemList, drawerMenuChildListHashMap, (parent, child) -> {

            DrawerMenu childMenu = (DrawerMenu) child;

            // A child named "Show All" searches by its parent's name as a category; any other
            // child searches by its own name as a subcategory.
            if(childMenu.getMenuName().equals("Show All")) {
                DrawerMenu parentMenu = (DrawerMenu) parent;
                dmClick("Category", parentMenu.getMenuName());
            } else {
                dmClick("Sub_Category", childMenu.getMenuName());
            }

        });

        expandableListViewDrawerMenu.setAdapter(expandableListAdapter);

    }

    /**
     * CartHelper for product adapter
     *
     * @param count  :  Number of product that wanted to add cart
     * @param p      : Product Iteam
     * @param imageView: Product Image for animation purpose
     */

    @Override
    public void addToCart(int count, Products p, ImageView imageView) {

        // The count goes up before the cart is touched, so it grows even when p is null and
        // nothing is added to the Cart. With an image, the badge updates when the fly animation
        // ends; without one, it updates at once. For example, a count of 2 on a badge of 3 shows
        // 5.
        addCartItems(count);

        if (p != null) {

            Cart cart = CartHelper.getCart();
            cart.add(p, count);

        }

        if(imageView != null) {

            makeFlyAddCartItemAnimation(imageView);

        } else  {
            tvAddCartCounter.setText(String.valueOf(getCartItems()));
        }

    }

    /**
     * Resets the cart item count and its badge
     */

    @Override
    public void cartClear() {

        // Resets only the count and the badge; the Cart from CartHelper is not changed here.
        cartItems = 0;
        tvAddCartCounter.setText("0");

    }

    /**
     * return total count of items added to the cart
     * @return int
     */

    public int getCartItems() {

        return cartItems;
    }


    /**
     * Add to the cart item count.
     * @param cartItems : number of items to add.
     */

    public void addCartItems(int cartItems) {

        // This adds instead of replacing, so a negative value lowers the total. Example: total 3,
        // addCartItems(2) gives 5.
        this.cartItems += cartItems;
    }

    @Override
    public void onAppBarDisplay(Boolean displayStatus) {

        // The parameter is a boxed Boolean, so a null value throws when it is unboxed here.
        if(displayStatus) {
            appBarLayoutMain.setVisibility(View.VISIBLE);
        } else {
            appBarLayoutMain.setVisibility(View.GONE);
        }

    }

    private void makeFlyAddCartItemAnimation(ImageView targetView) {


        // Moves the product image to tvAnimDest in the badge over 500 ms. Only the end callback
        // sets the badge text, so the new count appears when the image arrives.
        new CircleAnimationUtil().attachActivity(this).setTargetView(targetView)
                .setMoveDuration(500).setDestView(tvAnimDest)
                .setAnimationListener(new Animator.AnimatorListener() {
            @Override
                    public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                tvAddCartCounter.setText(String.valueOf(getCartItems()));

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).startAnimation();
    }

    @Override
    public void onVisibilityChange(boolean isVisible) {

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // Both calls go through toggleSoftInput: a visible signal forces the keyboard up,
        // otherwise it is hidden only if it was shown implicitly. If no InputMethodManager is
        // returned, nothing happens.
        if(isVisible) {

            if(imm != null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }

        }else {

            if(imm != null) {
                imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
            }

        }


    }

    @Override
    public void onSearchFragment(String searchType, String searchItem) {

        // search_type and search_value set up the search screen; the app bar is then hidden, and
        // onBackPressed shows it again.
        Fragment fragment = SearchProductFragment.getInstance();
        Bundle bundle = new Bundle();
        bundle.putString("search_type", searchType);
        bundle.putString("search_value", searchItem);
        fragment.setArguments(bundle);
        loadFragment(fragment);

        if(appBarLayoutMain.getVisibility() == View.VISIBLE) {
            appBarLayoutMain.setVisibility(View.GONE);
        }

    }
}
