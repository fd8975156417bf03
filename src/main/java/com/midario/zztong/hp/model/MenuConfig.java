/*
 * Describes menu entries and builds them from three parallel arrays of keys, titles and target
 * activity classes. buildMenuMap pairs each key with a title, a single icon and a class, and
 * returns the entries in a HashMap looked up by key, whose iteration order is not the listing
 * order. The arrays are not index-aligned past position 14, so each put names its own indices, and
 * a change to any array means checking every later pairing.
 */
package com.midario.zztong.hp.model;

import com.midario.zztong.payment.BalanceEnquiry;
import com.midario.zztong.payment.BaseInfo;
import com.midario.zztong.payment.CashCardManager;
import com.midario.zztong.payment.FinancingAreaActivity;
import com.midario.zztong.payment.MainActivity;
import com.midario.zztong.payment.NoticeActivity;
import com.midario.zztong.payment.QualificationInformation;
import com.midario.zztong.payment.QueryBills;
import com.midario.zztong.payment.R;
import com.midario.zztong.payment.SafeSetingActivity;
import com.midario.zztong.payment.SettingActivity;
import com.midario.zztong.payment.ShowHtml;
import com.midario.zztong.payment.SuperTransferAccounts;
import com.midario.zztong.payment.TransferCashLimitManagement;
import com.midario.zztong.payment.TryReadCardActivity;
import com.midario.zztong.payment.WithdrawActivity;

import java.util.HashMap;

public class MenuConfig {
	
	/**
	 * Defaults give a visible, enabled entry with sort order 0. Only the six-argument constructor
	 * changes hidden and enabled, and sortOrder stays 0 unless assigned directly.
	 */
	public boolean hidden = false;
	public boolean enabled = true;
	public int sortOrder = 0;
    public String key;
    public String title;
    public int[] iconIds;
    public Class<?> targetClass;
      
    /**
     * 20 keys. Index 14 is an empty string with no title or class, and it is never put into the
     * map.
     */
    public static final String[] MENU_KEYS = { 
	"collectmoney","fasttransfer","repaymentcreditcard",
	"usernotice","prepaidrecharge","gameRecharge",
	"basicinfo","qualificationinfo","collectcardmanagement","collectlimit",
	"collectflow","collectwithdraw","smallfinancing","QBRecharge","","querymoney",
	"share","tryread","help","safeset" };
    
    /**
     * 19 titles. The empty key has none, so for key indices 15 to 19 the title index is one lower;
     * for example, querymoney at key 15 takes title 14.
     */
    public static final String[] MENU_TITLES = { "刷卡收钱","快速转帐", "信用卡还款",
    	"用户通知", "话费充值", "游戏充值", "账务信息","资质信息",
    	"收款卡管理", "收款限额", "收款流水", "提现记录", "微理财", "Q币充值", "余额查询",
    	"应用分享","读卡测试", "帮助设置", "安全设置"};
    
    /**
     * 18 classes. Neither the empty key nor share has one, so from tryread on the class index is
     * two lower: tryread at key 17 takes class 15, and safeset at 19 takes 17.
     */
    public static final Class<?>[] MENU_ACTIVITIES = { 
		MainActivity.class, SuperTransferAccounts.class,SuperTransferAccounts.class,
		NoticeActivity.class, ShowHtml.class, ShowHtml.class,
		BaseInfo.class, QualificationInformation.class, CashCardManager.class, TransferCashLimitManagement.class,
		QueryBills.class, WithdrawActivity.class, FinancingAreaActivity.class, ShowHtml.class,
		BalanceEnquiry.class,TryReadCardActivity.class,SettingActivity.class,SafeSetingActivity.class
	};
	   
    public MenuConfig() {
        
    }
    
    /**
     * Leaves hidden false and enabled true.
     */
    public MenuConfig(String key, String title, int[] iconIds, Class<?> targetClass) {
        this.key = key;
        this.title = title;
        this.iconIds = iconIds;
        this.targetClass = targetClass;
    }
    
    public MenuConfig(String key, String title, int[] iconIds, Class<?> targetClass, boolean hidden, boolean enabled) {
        this.key = key;
        this.title = title;
        this.iconIds = iconIds;
        this.targetClass = targetClass;
        this.hidden = hidden;
        this.enabled = enabled;
    }
    
    /**
     * Produces 19 entries. Inserting or removing an array element shifts every later pairing, so
     * the explicit indices below must be updated together.
     */
    public static HashMap<String, MenuConfig> buildMenuMap() {
        HashMap<String, MenuConfig> menuMap = new HashMap<String, MenuConfig>();
        // collectmoney is the only entry built disabled; it stays visible.
        menuMap.put(MENU_KEYS[0],new MenuConfig(MENU_KEYS[0], MENU_TITLES[0], new int[] { R.drawable.new_home_shouq }, MENU_ACTIVITIES[0], false, false));
		menuMap.put(MENU_KEYS[1],new MenuConfig(MENU_KEYS[1], MENU_TITLES[1],new int[] { R.drawable.home_transfers }, MENU_ACTIVITIES[1]));
		menuMap.put(MENU_KEYS[2],new MenuConfig(MENU_KEYS[2], MENU_TITLES[2],new int[] { R.drawable.home_card }, MENU_ACTIVITIES[2]));
		menuMap.put(MENU_KEYS[3],new MenuConfig(MENU_KEYS[3], MENU_TITLES[3],new int[] { R.drawable.new_home_notice }, MENU_ACTIVITIES[3]));
		menuMap.put(MENU_KEYS[4],new MenuConfig(MENU_KEYS[4], MENU_TITLES[4],new int[] { R.drawable.home_chongzhi }, MENU_ACTIVITIES[4]));
		menuMap.put(MENU_KEYS[5],new MenuConfig(MENU_KEYS[5], MENU_TITLES[5],new int[] { R.drawable.home_game }, MENU_ACTIVITIES[5]));
		menuMap.put(MENU_KEYS[6],new MenuConfig(MENU_KEYS[6], MENU_TITLES[6],new int[] { R.drawable.drawable_home_zhanwu }, MENU_ACTIVITIES[6]));
		menuMap.put(MENU_KEYS[7],new MenuConfig(MENU_KEYS[7], MENU_TITLES[7],new int[] { R.drawable.new_home_zizhi }, MENU_ACTIVITIES[7]));
		menuMap.put(MENU_KEYS[8],new MenuConfig(MENU_KEYS[8], MENU_TITLES[8],new int[] { R.drawable.icon_my_cards }, MENU_ACTIVITIES[8]));
		menuMap.put(MENU_KEYS[9],new MenuConfig(MENU_KEYS[9], MENU_TITLES[9],new int[] { R.drawable.icon_my_quota }, MENU_ACTIVITIES[9]));
		menuMap.put(MENU_KEYS[11],new MenuConfig(MENU_KEYS[11], MENU_TITLES[11],new int[] { R.drawable.icon_my_cash }, MENU_ACTIVITIES[11]));
		menuMap.put(MENU_KEYS[12],new MenuConfig(MENU_KEYS[12], MENU_TITLES[12],new int[] { R.drawable.weilicai }, MENU_ACTIVITIES[12]));
		menuMap.put(MENU_KEYS[13],new MenuConfig(MENU_KEYS[13], MENU_TITLES[13],new int[] { R.drawable.icon_qb_chager }, MENU_ACTIVITIES[13]));
		// A HashMap ignores insertion order, so adding collectflow after QBRecharge changes
		// nothing.
		menuMap.put(MENU_KEYS[10],new MenuConfig(MENU_KEYS[10], MENU_TITLES[10],new int[] { R.drawable.new_home_liushui }, MENU_ACTIVITIES[10]));
		menuMap.put(MENU_KEYS[15],new MenuConfig(MENU_KEYS[15], MENU_TITLES[14],new int[] { R.drawable.new_home_querymoney }, MENU_ACTIVITIES[14]));
		// share gets a null target class instead of an activity.
		menuMap.put(MENU_KEYS[16],new MenuConfig(MENU_KEYS[16], MENU_TITLES[15],new int[] { R.drawable.new_home_share }, null));
		menuMap.put(MENU_KEYS[17],new MenuConfig(MENU_KEYS[17], MENU_TITLES[16],new int[] { R.drawable.new_home_nfcread },MENU_ACTIVITIES[15]));
		menuMap.put(MENU_KEYS[18],new MenuConfig(MENU_KEYS[18], MENU_TITLES[17],new int[] { R.drawable.new_home_set }, MENU_ACTIVITIES[16]));
		menuMap.put(MENU_KEYS[19],new MenuConfig(MENU_KEYS[19], MENU_TITLES[18],new int[] { R.drawable.new_home_safe_set }, MENU_ACTIVITIES[17]));
		return menuMap;
    }
}
