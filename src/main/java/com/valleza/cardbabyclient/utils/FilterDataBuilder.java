/*
 * Turns the filter conditions a caller passes in for credit cards or loans into a
 * SearchFilterData. The result holds a list of column counts and a list of filter groups, where
 * each group is a list of FilterMulti rows. buildCreditFilter and buildLoansFilter each try three
 * groups in a fixed order: a sort group built from a static label array, then two groups built
 * from the condition's lists. Every row carries a typeKey from the constants here, plus either a
 * typeValue or a list of FilterTag made by toTags or toUseTags. The static fields are read-only,
 * so no call depends on an earlier one.
 */
package com.valleza.cardbabyclient.utils;

import com.valleza.cardbabyclient.model.FilterBase;
import com.valleza.cardbabyclient.model.FilterCreditCondition;
import com.valleza.cardbabyclient.model.FilterLoansCondition;
import com.valleza.cardbabyclient.model.FilterMulti;
import com.valleza.cardbabyclient.model.FilterTag;
import com.valleza.cardbabyclient.model.LoansUse;
import com.valleza.cardbabyclient.model.SearchFilterData;

import java.util.ArrayList;
import java.util.List;

public class FilterDataBuilder {
    //信用卡过滤类型key值
    public static final String CREDIT_KEY_SORT="sort";
    /**
     * typeKey of every row bankFilters builds, one row per bank.
     */
    public static final String CREDIT_KEY_BANK="bank";
    /**
     * The tag keys from here through organization go, in this order, on the rows creditTagFilters
     * builds from the theme, privileges, habit, crowd, rank, currency and organization lists.
     */
    public static final String CREDIT_KEY_TAG_THEME="theme";
    public static final String CREDIT_KEY_TAG_PRIVILEGES="privileges";
    public static final String CREDIT_KEY_TAG_HABIT="habit";
    public static final String CREDIT_KEY_TAG_CROWD="crowd";
    public static final String CREDIT_KEY_TAG_RANK="rank";
    public static final String CREDIT_KEY_TAG_CURRENCY="currency";
    public static final String CREDIT_KEY_TAG_ORGANIZATION="organization";

    //贷款搜索筛选条项key值
    public static final String LOANS_KEY_AMOUNT="amount";
    /**
     * typeKey of the deadline tag row in loansFilters; childUsage and the two keys after it mark
     * the usage, mortgage and repayment rows there.
     */
    public static final String LOANS_KEY_DEADLINE_REFERENCE="deadlineReference";
    public static final String LOANS_KEY_CHILD_USAGE="childUsage";
    public static final String LOANS_KEY_MORTGAGE_TYPE = "mortgageType";
    public static final String LOANS_KEY_REPAYMENT_METHOD = "repaymentMethod";
    /**
     * The four profile keys are set on the work type, car, house and credit rows that
     * loanProfileFilters builds, in that order.
     */
    public static final String LOANS_KEY_CUSTOMERPROFILE_WORK_TYPE = "workType";
    public static final String LOANS_KEY_CUSTOMERPROFILE_CAR = "car";
    public static final String LOANS_KEY_CUSTOMERPROFILE_HOUSE = "house";
    public static final String LOANS_KEY_CUSTOMERPROFILE_CREDITS = "credits";


    /**
     * Credit sort labels; a label's position fixes its typeValue (index plus one), so reordering
     * or inserting entries changes the typeValue existing labels get.
     */
    private static String[] sortOptionsCredit = new String[]{
            "综合排序",
            "最多用户申请",
            "最高取现额度",
            "最多关注",
            "最多好评"
    };
    /**
     * Loan sort labels, read the same way by loansSortFilters: index 2, the lowest repayment rate
     * label, gets typeValue "3".
     */
    private static String[] sortOptionsLoans = new String[]{
        "综合排序",
        "最多用户申请",
        "最低还款利率",
        "最快审批放款",
        "最多关注",
        "最多好评"
    };

    /**
     * Returns null when creditCondition is null; otherwise sets column counts 1, 2, 1 and tries
     * three groups: sort options, banks, then tags.
     */
    public static SearchFilterData buildCreditFilter(FilterCreditCondition creditCondition) {
        SearchFilterData data = null;
        if (creditCondition != null) {
            data = new SearchFilterData();
            // One column count per group; the loop below runs once per entry, so the size of this
            // list sets how many groups are tried.
            List<Integer> numColumns = new ArrayList<>();
            numColumns.add(1);
            numColumns.add(2);
            numColumns.add(1);
            data.setNumColumns(numColumns);
            List<List<FilterMulti>> filterList= new ArrayList<>();
            for (int i=0,len=numColumns.size(); i<len; i++) {
                // Group 0 is always added, since sortFilters reads no input.
                if(i==0) {
                    filterList.add(sortFilters());
                }else if (i==1) {
                    List<FilterMulti> multiList = bankFilters(creditCondition);
                    // An empty bank or tag group is left out rather than added empty, so
                    // filterList can hold fewer groups than numColumns has entries, and a missing
                    // bank group moves the tag group to index 1.
                    if (multiList!=null && multiList.size()>0) {
                        filterList.add(multiList);
                    }
                } else {
                    List<FilterMulti> multiList = creditTagFilters(creditCondition);
                    if (multiList!=null && multiList.size()>0) {
                        filterList.add(multiList);
                    }
                }

            }
            data.setFilterList(filterList);
        }
        return data;
    }

    /**
     * Same shape as buildCreditFilter but with one column per group: sort options, customer
     * profile rows, then the amount and other loan rows.
     */
    public static SearchFilterData buildLoansFilter(FilterLoansCondition loansCondition) {
        SearchFilterData data = null;
        if (loansCondition != null) {
            data = new SearchFilterData();
            List<Integer> numColumns = new ArrayList<>();
            numColumns.add(1);
            numColumns.add(1);
            numColumns.add(1);
            data.setNumColumns(numColumns);
            List<List<FilterMulti>> filterList= new ArrayList<>();
            for (int i=0,len=numColumns.size(); i<len; i++) {
                if(i==0) {
                    filterList.add(loansSortFilters());     //综合排序
                }else if (i==1) {
                    List<FilterMulti> multiList = loanProfileFilters(loansCondition);     //职业、车、房、信用
                    // Only the profile group can be dropped here; loansFilters always returns at
                    // least the amount row for a non-null condition, so the third group is always
                    // added.
                    if (multiList!=null && multiList.size()>0) {
                        filterList.add(multiList);
                    }
                } else {
                    List<FilterMulti> multiList = loansFilters(loansCondition);    //金额及其他条件
                    if (multiList!=null && multiList.size()>0) {
                        filterList.add(multiList);
                    }
                }

            }
            data.setFilterList(filterList);
        }
        return data;
    }

    /**
     * Builds one row per credit sort label, with the label's index as the first constructor
     * argument and index+1 as a string for typeValue; for example, index 0 "综合排序" gets typeValue
     * "1".
     */
    private static List<FilterMulti> sortFilters() {
        List<FilterMulti> multiList = new ArrayList<>();
        for(int i=0; i<sortOptionsCredit.length; i++) {
            FilterMulti multi = new FilterMulti(i,sortOptionsCredit[i],0);
            multi.setTypeKey(CREDIT_KEY_SORT);
            multi.setTypeValue((i+1)+"");
            multiList.add(multi);
        }
        return multiList;
    }

    /**
     * One row per bank, named by getNameShort, with the bank's ID used both as the constructor
     * argument and as typeValue; returns an empty list when getBankList is null or empty.
     */
    private static List<FilterMulti> bankFilters(FilterCreditCondition creditCondition) {
        List<FilterMulti> multiList = null;
        if (creditCondition != null) {
            multiList = new ArrayList<>();
            List<FilterBase> bankList = creditCondition.getBankList();
            int len = bankList != null ? bankList.size() : 0;
            if (bankList!=null && len>0) {
                for(FilterBase base: bankList) {
                    String itemName = base.getNameShort();
                    FilterMulti multi = new FilterMulti(base.getID(),itemName,0);
                    multi.setTypeKey(CREDIT_KEY_BANK);
                    multi.setTypeValue(base.getID()+"");
                    multiList.add(multi);
                }
            }
        }
        return multiList;
    }

    /**
     * Adds one itemType-2 row for each non-empty tag list, each with a fixed label and its own
     * key, in the order theme, privileges, habit, crowd, rank, currency, organization; null or
     * empty lists are skipped, so the result holds between zero and seven rows.
     */
    private static List<FilterMulti> creditTagFilters(FilterCreditCondition creditCondition) {
        List<FilterMulti> multiList = null;
        if (creditCondition!=null) {
            multiList = new ArrayList<>();
            List<FilterBase> themeList = creditCondition.getTheme();
            int len = themeList != null ? themeList.size() : 0;
            // toTags needs a non-null list, and this check guarantees it; every block below
            // repeats the same guard for the same reason.
            if (themeList!=null && len>0) {
                FilterMulti multi = new FilterMulti();
                multi.setTypeName("卡主题:");
                multi.setItemType(2);
                multi.setTypeKey(CREDIT_KEY_TAG_THEME);
                List<FilterTag> tagList = toTags(themeList);
                multi.setTagList(tagList);
                multiList.add(multi);
            }
            List<FilterBase> privilegesList = creditCondition.getPrivileges();
            int len2 = privilegesList != null ? privilegesList.size() : 0;
            if (privilegesList!=null && len2>0) {
                FilterMulti multi = new FilterMulti();
                multi.setTypeName("卡特权:");
                multi.setItemType(2);
                multi.setTypeKey(CREDIT_KEY_TAG_PRIVILEGES);
                List<FilterTag> tagList = toTags(privilegesList);
                multi.setTagList(tagList);
                multiList.add(multi);
            }
            List<FilterBase> habitList = creditCondition.getHabit();
            int len3 = habitList != null ? habitList.size() : 0;
            if (habitList!=null && len3>0) {
                FilterMulti multi = new FilterMulti();
                multi.setTypeName("我经常/爱好:");
                multi.setItemType(2);
                multi.setTypeKey(CREDIT_KEY_TAG_HABIT);
                List<FilterTag> tagList = toTags(habitList);
                multi.setTagList(tagList);
                multiList.add(multi);
            }
            List<FilterBase> crowdList = creditCondition.getCrowd();
            int len4 = crowdList != null ? crowdList.size() : 0;
            if (crowdList!=null && len4>0) {
                FilterMulti multi = new FilterMulti();
                multi.setTypeName("所属人群:");
                multi.setItemType(2);
                multi.setTypeKey(CREDIT_KEY_TAG_CROWD);
                List<FilterTag> tagList = toTags(crowdList);
                multi.setTagList(tagList);
                multiList.add(multi);
            }
            List<FilterBase> rankList = creditCondition.getRank();
            int len5 = rankList != null ? rankList.size() : 0;
            if (rankList!=null && len5>0) {
                FilterMulti multi = new FilterMulti();
                multi.setTypeName("卡等级:");
                multi.setItemType(2);
                multi.setTypeKey(CREDIT_KEY_TAG_RANK);
                List<FilterTag> tagList = toTags(rankList);
                multi.setTagList(tagList);
                multiList.add(multi);
            }
            List<FilterBase> currencyList = creditCondition.getCurrency();
            int len6 = currencyList != null ? currencyList.size() : 0;
            if (currencyList!=null && len6>0) {
                FilterMulti multi = new FilterMulti();
                multi.setTypeName("币种:");
                multi.setItemType(2);
                multi.setTypeKey(CREDIT_KEY_TAG_CURRENCY);
                List<FilterTag> tagList = toTags(currencyList);
                multi.setTagList(tagList);
                multiList.add(multi);
            }
            List<FilterBase> organizList = creditCondition.getOrganization();
            int len7 = organizList != null ? organizList.size() : 0;
            if (organizList!=null && len7>0) {
                FilterMulti multi = new FilterMulti();
                multi.setTypeName("卡组织:");
                multi.setItemType(2);
                multi.setTypeKey(CREDIT_KEY_TAG_ORGANIZATION);
                List<FilterTag> tagList = toTags(organizList);
                multi.setTagList(tagList);
                multiList.add(multi);
            }
        }
        return multiList;
    }

    /**
     * Same as sortFilters but over the loan labels; these rows also use CREDIT_KEY_SORT, so both
     * sort groups share the key "sort".
     */
    private static List<FilterMulti> loansSortFilters() {
        List<FilterMulti> multiList = new ArrayList<>();
        for(int i=0; i<sortOptionsLoans.length; i++) {
            FilterMulti multi = new FilterMulti(i,sortOptionsLoans[i],0);
            multi.setTypeKey(CREDIT_KEY_SORT);
            multi.setTypeValue((i+1)+"");
            multiList.add(multi);
        }
        return multiList;
    }
    /**
     * Always starts with an amount row of itemType 1, with an empty money value and no tags,
     * unlike the itemType-2 tag rows after it. It then adds the deadline, usage, mortgage and
     * repayment rows, each only when its list is non-empty.
     */
    private static List<FilterMulti> loansFilters(FilterLoansCondition condition) {
        List<FilterMulti> multiList = null;
        if (condition != null) {
            multiList = new ArrayList<>();
            FilterMulti multi = new FilterMulti();
            multi.setTypeName("贷款金额:");
            multi.setItemType(1);
            multi.setMoney("");
            multi.setTypeKey(LOANS_KEY_AMOUNT);
            multiList.add(multi);

            List<FilterBase> themeList = condition.getDeadlineReference();
            int len = themeList != null ? themeList.size() : 0;
            if (themeList!=null && len>0) {
                FilterMulti multi2 = new FilterMulti();
                multi2.setTypeName("贷款期限:");
                multi2.setItemType(2);
                multi2.setTypeKey(LOANS_KEY_DEADLINE_REFERENCE);
                List<FilterTag> tagList = toTags(themeList);
                multi2.setTagList(tagList);
                multiList.add(multi2);
            }

            // Usage arrives as parent entries; toUseTags flattens each parent's child list into
            // one tag list, so the row offers only child items and the parents themselves become
            // no tags.
            List<LoansUse> usageList = condition.getParentUsage();
            int len2 = usageList != null ? usageList.size() : 0;
            if (usageList!=null && len2>0) {
                FilterMulti multi2 = new FilterMulti();
                multi2.setTypeName("贷款用途:");
                multi2.setItemType(2);
                multi2.setTypeKey(LOANS_KEY_CHILD_USAGE);
                List<FilterTag> tagList = toUseTags(usageList);
                multi2.setTagList(tagList);
                multiList.add(multi2);
            }

            List<FilterBase> mortgageList = condition.getMortgageType();
            int len3 = mortgageList != null ? mortgageList.size() : 0;
            if (mortgageList!=null && len3>0) {
                FilterMulti multi2= new FilterMulti();
                multi2.setTypeName("抵押类型:");
                multi2.setItemType(2);
                multi2.setTypeKey(LOANS_KEY_MORTGAGE_TYPE);
                multi2.setTagList(toTags(mortgageList));
                multiList.add(multi2);
            }

            List<FilterBase> repayList = condition.getRepaymentMethod();
            int len4 = repayList != null ? repayList.size() : 0;
            if(repayList != null && len4 >0) {
                FilterMulti multi2 = new FilterMulti();
                multi2.setTypeName("还款方式:");
                multi2.setItemType(2);
                multi2.setTypeKey(LOANS_KEY_REPAYMENT_METHOD);
                multi2.setTagList(toTags(repayList));
                multiList.add(multi2);
            }

        }
        return multiList;
    }

    /**
     * Builds up to four itemType-2 rows for work type, car, house and two-year credit, skipping
     * each one whose list is null or empty; an empty result makes buildLoansFilter drop the whole
     * group.
     */
    private static List<FilterMulti> loanProfileFilters(FilterLoansCondition condition) {
        List<FilterMulti> multiList = null;
        if(condition != null ) {
            multiList = new ArrayList<>();
            List<FilterBase> workTypeList= condition.getWorkType();
            int len = workTypeList != null ? workTypeList.size() : 0;
            if(workTypeList != null && len>0) {
                FilterMulti multi2 = new FilterMulti();
                multi2.setTypeName("职业身份:");
                multi2.setItemType(2);
                multi2.setTypeKey(LOANS_KEY_CUSTOMERPROFILE_WORK_TYPE);
                multi2.setTagList(toTags(workTypeList));
                multiList.add(multi2);
            }
            List<FilterBase> carList = condition.getCar();
            int len2 = carList != null ? carList.size() : 0;
            if(carList != null && len2>0) {
                FilterMulti multi2 = new FilterMulti();
                multi2.setTypeName("是否有车:");
                multi2.setItemType(2);
                multi2.setTypeKey(LOANS_KEY_CUSTOMERPROFILE_CAR);
                multi2.setTagList(toTags(carList));
                multiList.add(multi2);
            }
            List<FilterBase> houseList = condition.getHouse();
            int len3 = houseList != null ? houseList.size() : 0;
            if(houseList != null && len3>0) {
                FilterMulti multi2 = new FilterMulti();
                multi2.setTypeName("是否有房:");
                multi2.setItemType(2);
                multi2.setTypeKey(LOANS_KEY_CUSTOMERPROFILE_HOUSE);
                multi2.setTagList(toTags(houseList));
                multiList.add(multi2);
            }
            List<FilterBase> creditList = condition.getCredits();
            int len4 = creditList != null ? creditList.size() : 0;
            if(creditList != null && len4>0) {
                FilterMulti multi2 = new FilterMulti();
                multi2.setTypeName("两年内信用:");
                multi2.setItemType(2);
                multi2.setTypeKey(LOANS_KEY_CUSTOMERPROFILE_CREDITS);
                multi2.setTagList(toTags(creditList));
                multiList.add(multi2);
            }
        }
        return multiList;
    }

    /**
     * Copies the ID and full name of each entry into a new FilterTag, keeping list order; the list
     * must not be null, and every caller checks that first.
     */
    private static List<FilterTag> toTags(List<FilterBase> themeList) {
        List<FilterTag> tagList = new ArrayList<>();
        for(FilterBase base: themeList) {
            FilterTag tag = new FilterTag();
            tag.setId(base.getID());
            tag.setName(base.getName());
            tagList.add(tag);
        }
        return tagList;
    }

    /**
     * Flattens two levels: usages A with children a1, a2 and B with child b1 give a1, a2, b1. Each
     * usage must return a non-null son list, since that list is iterated without a check.
     */
    private static List<FilterTag> toUseTags(List<LoansUse> usageList) {
        List<FilterTag> tagList = new ArrayList<>();
        for(LoansUse use: usageList){
            List<FilterBase> sonList = use.getSonList();
            for(FilterBase base: sonList) {
                FilterTag tag = new FilterTag();
                tag.setId(base.getID());
                tag.setName(base.getName());
                tagList.add(tag);
            }
        }
        return tagList;
    }
}
