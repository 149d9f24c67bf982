/*
 * Collects the option lists used to filter loans: credit, deadline reference, repayment method,
 * work type, car, mortgage type and house as FilterBase entries, and parent usage as LoansUse
 * entries. Lists are kept by reference as set and are null until assigned.
 */
package com.valleza.cardbabyclient.model;

import java.util.List;

/**
 * 贷款筛选的集合
 */
public class FilterLoansCondition {


    private List<FilterBase> Credits;
    private List<FilterBase> DeadlineReference;
    private List<FilterBase> RepaymentMethod;
    private List<FilterBase> WorkType;
    private List<FilterBase> Car;
    /**
     * Parent usage is the only list not of FilterBase; it holds LoansUse, so code that walks every
     * list with one FilterBase routine has to handle it on its own.
     */
    private List<LoansUse> ParentUsage;

    /**
     * Mortgage type and house follow the same FilterBase form as the first five lists.
     */
    private List<FilterBase> MortgageType;
    private List<FilterBase> House;

    public List<FilterBase> getCredits() {
        return Credits;
    }

    public void setCredits(List<FilterBase> Credits) {
        this.Credits = Credits;
    }

    public List<FilterBase> getDeadlineReference() {
        return DeadlineReference;
    }

    public void setDeadlineReference(List<FilterBase> DeadlineReference) {
        this.DeadlineReference = DeadlineReference;
    }

    public List<FilterBase> getRepaymentMethod() {
        return RepaymentMethod;
    }

    public void setRepaymentMethod(List<FilterBase> RepaymentMethod) {
        this.RepaymentMethod = RepaymentMethod;
    }

    public List<FilterBase> getWorkType() {
        return WorkType;
    }

    public void setWorkType(List<FilterBase> WorkType) {
        this.WorkType = WorkType;
    }

    public List<FilterBase> getCar() {
        return Car;
    }

    public void setCar(List<FilterBase> Car) {
        this.Car = Car;
    }

    public List<LoansUse> getParentUsage() {
        return ParentUsage;
    }

    public void setParentUsage(List<LoansUse> ParentUsage) {
        this.ParentUsage = ParentUsage;
    }

    public List<FilterBase> getMortgageType() {
        return MortgageType;
    }

    public void setMortgageType(List<FilterBase> MortgageType) {
        this.MortgageType = MortgageType;
    }

    public List<FilterBase> getHouse() {
        return House;
    }

    public void setHouse(List<FilterBase> House) {
        this.House = House;
    }


}
