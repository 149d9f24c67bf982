/*
 * Holds the detail data of one credit card product: company ID, name, image, feature text, apply
 * count, credit line and grace period ranges, withdrawal limit, several title strings, SeriesCard
 * and MfID, plus two FilterBase lists for privileges and themes. All numeric-looking values are
 * kept as strings, so any comparison or arithmetic must parse them first.
 */
package com.valleza.cardbabyclient.model;

import java.util.List;

public class CreditDetail {
    private String CompanyID;
    private String Name;

    private String Image;
    /**
     * Privileges reuse the FilterBase shape of ID, code, name and short name, the same type
     * FilterCreditCondition uses for its filter options.
     */
    private List<FilterBase> PrivilegesList;
    private String Feature;
    /**
     * Apply count is a string here, unlike the int ApplyCount in CreditDetailSeries.
     */
    private String ApplyCount;
    /**
     * The credit line minimum and maximum are set independently; no ordering between them is kept.
     */
    private String CreditLineMin;
    private String CreditLineMax;
    private String WithdrawalLimit;
    /**
     * The grace period bounds likewise arrive as two separate strings with no ordering kept.
     */
    private String GracePeriodMin;
    private String GracePeriodMax;

    private String UpperTitle;
    private String RankTitle;
    private String CurrencyTitle;
    private String SeriesCard;
    private String MfID;

    /**
     * Theme entries use FilterBase too, the same type as the theme options in
     * FilterCreditCondition.
     */
    private List<FilterBase> ThemeList;

    public String getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(String companyID) {
        CompanyID = companyID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public List<FilterBase> getPrivilegesList() {
        return PrivilegesList;
    }

    /**
     * The list is stored by reference, so later changes to the caller's list show through here.
     */
    public void setPrivilegesList(List<FilterBase> privilegesList) {
        PrivilegesList = privilegesList;
    }

    public String getFeature() {
        return Feature;
    }

    public void setFeature(String feature) {
        Feature = feature;
    }

    public String getApplyCount() {
        return ApplyCount;
    }

    public void setApplyCount(String applyCount) {
        ApplyCount = applyCount;
    }

    public String getCreditLineMin() {
        return CreditLineMin;
    }

    public void setCreditLineMin(String creditLineMin) {
        CreditLineMin = creditLineMin;
    }

    public String getCreditLineMax() {
        return CreditLineMax;
    }

    public void setCreditLineMax(String creditLineMax) {
        CreditLineMax = creditLineMax;
    }

    public String getWithdrawalLimit() {
        return WithdrawalLimit;
    }

    public void setWithdrawalLimit(String withdrawalLimit) {
        WithdrawalLimit = withdrawalLimit;
    }

    public String getGracePeriodMin() {
        return GracePeriodMin;
    }

    public void setGracePeriodMin(String gracePeriodMin) {
        GracePeriodMin = gracePeriodMin;
    }

    public String getGracePeriodMax() {
        return GracePeriodMax;
    }

    public void setGracePeriodMax(String gracePeriodMax) {
        GracePeriodMax = gracePeriodMax;
    }

    public String getUpperTitle() {
        return UpperTitle;
    }

    public void setUpperTitle(String upperTitle) {
        UpperTitle = upperTitle;
    }

    public String getRankTitle() {
        return RankTitle;
    }

    public void setRankTitle(String rankTitle) {
        RankTitle = rankTitle;
    }

    public String getCurrencyTitle() {
        return CurrencyTitle;
    }

    public void setCurrencyTitle(String currencyTitle) {
        CurrencyTitle = currencyTitle;
    }

    public String getSeriesCard() {
        return SeriesCard;
    }

    public void setSeriesCard(String seriesCard) {
        SeriesCard = seriesCard;
    }

    public String getMfID() {
        return MfID;
    }

    public void setMfID(String mfID) {
        MfID = mfID;
    }

    public List<FilterBase> getThemeList() {
        return ThemeList;
    }

    public void setThemeList(List<FilterBase> themeList) {
        ThemeList = themeList;
    }
}
