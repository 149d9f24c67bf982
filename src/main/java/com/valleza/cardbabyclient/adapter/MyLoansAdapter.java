/*
 * Feeds a RecyclerView one flat sequence: all loan products first, then all sales entries, with
 * positions mapped across both lists. A product with company-sales entries gets a card holding a
 * nested list of those entries, and a product without any gets a plain name row. Each sales entry
 * gets a detail row with amount, rate, term and contact. The set methods replace and the add
 * methods append to the adapter's own lists, and both refresh the whole list.
 */
package com.valleza.cardbabyclient.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.model.CompanySales;
import com.valleza.cardbabyclient.model.LoansProduct;
import com.valleza.cardbabyclient.model.LoansSales;
import com.valleza.cardbabyclient.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class MyLoansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The adapter owns both lists; setters copy the given items in rather than keeping the
     * caller's list.
     */
    private List<LoansSales> salesList = new ArrayList<>();
    private List<LoansProduct> productList = new ArrayList<>();

    /**
     * Ordinals serve as view types: item_product 0, item_sales 1, item_air 2.
     */
    private enum itemType { item_product,
        item_sales,
        item_air }


    public MyLoansAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the contents and redraws every row. The argument must not be null, because addAll
     * rejects null.
     */
    public void setSales(List<LoansSales> loansSalesList) {
        salesList.clear();
        salesList.addAll(loansSalesList);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing sales and refreshes the full list rather than notifying an
     * inserted range.
     */
    public void addSales(List<LoansSales> loansSalesList) {
        salesList.addAll(loansSalesList);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes made through it show only after the adapter is notified.
     */
    public List<LoansSales> getSales() {
        return salesList;
    }

    public void setProducts(List<LoansProduct> loansProductList) {
        productList.clear();
        productList.addAll(loansProductList);
        notifyDataSetChanged();
    }

    public void addProducts(List<LoansProduct> loansProductList) {
        productList.addAll(loansProductList);
        notifyDataSetChanged();
    }

    public List<LoansProduct> getProducts() {
        return productList;
    }


    @Override
    public int getItemViewType(int position) {
        if (position >= 0 && position < productList.size()) {
            // A product's type depends on its company-sales count: 2 entries give 0
            // (item_product), none gives 2 (item_air).
            return productList.get(position).getmCompanySales().size() > 0 ? itemType.item_product.ordinal() : itemType.item_air.ordinal();
        } else if (position >= productList.size() && position <= productList.size() + salesList.size()) {
            return itemType.item_sales.ordinal();
        }
        // A negative position gets 10, which has no holder type of its own.
        return 10;
    }

    @Override
    public int getItemCount() {
        return productList.size() + salesList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == itemType.item_product.ordinal()) {
            // Inflated with no parent, so the layout file's root layout params are not applied.
            View view = inflater.inflate(R.layout.item_mine_loans_product, null);
            holder = new ProductHolder(view);
        } else if (viewType == itemType.item_air.ordinal()) {
            View view = inflater.inflate(R.layout.item_mine_loans_no_process, null);
            holder = new NoProcessHolder(view);
        } else if (viewType == itemType.item_sales.ordinal()) {
            View view = inflater.inflate(R.layout.item_mine_loans_sales, null);
            holder = new SalesHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputes the type from the position, so each cast below matches the holder created for
        // that type.
        int type = getItemViewType(position);

        if (type == itemType.item_product.ordinal()) {
            bindProductHolder((ProductHolder) holder, position);
        } else if (type == itemType.item_sales.ordinal()) {
            bindSalesHolder((SalesHolder) holder, position);
        } else if (type == itemType.item_air.ordinal()) {
            bindNoProcessHolder((NoProcessHolder) holder, position);
        }
    }

    private void bindProductHolder(ProductHolder holder, int position) {
        LoansProduct product = productList.get(position);

        if (product != null) {
            holder.nameView.setText(product.getProductLoansName());
            // Builds a fresh nested adapter on every bind, over the product's company-sales list.
            holder.listView.setAdapter(new BaseListAdapter<CompanySales>(context, product.getmCompanySales(), R.layout.item_loans_product_item) {
                @Override
                public void convert(CommonViewHolder holder, CompanySales item, int position) {
                    TextView companyNameView = (TextView) holder.findView(R.id.company_name);
                    TextView trueNameView = (TextView) holder.findView(R.id.true_name);
                    TextView statusView = (TextView) holder.findView(R.id.loans_status);
                    View line = holder.findView(R.id.lins);

                    if (position == 0) {    // 第一项不显示分割线
                        line.setVisibility(View.GONE);
                    } else {
                        line.setVisibility(View.VISIBLE);
                    }

                    companyNameView.setText(item.getCompanyName());
                    trueNameView.setText(item.getTrueName() + "(" + item.getMobile() + ")");

                    // 已联系不成功 is shortened to 不成功 for display, but styling gets the full original
                    // text, which none of the style cases match.
                    if ("已联系不成功".equals(item.getStatus())) {
                        statusView.setText("不成功");
                    } else {
                        statusView.setText(item.getStatus());
                    }

                    applyStatusStyle(statusView, item.getStatus());
                }
            });
        }
    }

    private void bindNoProcessHolder(NoProcessHolder holder, int position) {
        LoansProduct product = productList.get(position);

        if (product != null) {
            holder.nameView.setText(product.getProductLoansName());
        }
    }

    private void bindSalesHolder(SalesHolder holder, int position) {
        // Sales rows come after the products, so the position is shifted first.
        LoansSales sales = salesList.get(toSalesIndex(position));

        if (sales != null) {
            holder.nameView.setText(sales.getCompanyName());
            holder.statusView.setText(sales.getStatus());
            applyStatusStyle(holder.statusView, sales.getStatus()); // 设置 [状态] 样式
            // Min 1 and max 5 give 1-5万; rate and term read like 0.5% - 1.2% and 7 - 30天.
            holder.moneyView.setText(sales.getLoansMoneyMin() + "-" + sales.getLoansMoneyMax() + "万");
            holder.monthRateView.setText(sales.getMonthlyInterestRateMin() + "% - " + sales.getMonthlyInterestRateMax() + "%");
            holder.timeView.setText(sales.getLoansTimeMin() + " - " + sales.getLoansTimeMax() + "天");
            // The person's name and mobile go in their own view, next to the company name above.
            holder.trueNameView.setText(sales.getTrueName() + "(" + sales.getMobile() + ")");
        }
    }

    /**
     * Leaves the view unchanged for null, empty or unlisted statuses. 未受理 and 未成功 get the normal
     * background with 666666 text, and 已受理 and 已成功 get the pressed background with FFFEFE text.
     */
    private void applyStatusStyle(TextView statusView, String status) {
        if (status == null || status.isEmpty()) {
            return;
        }

        switch (status) {
            case "未受理":
            case "未成功":
                statusView.setBackgroundResource(R.drawable.icon_mine_loans_normal);
                statusView.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                break;
            case "已受理":
            case "已成功":
                statusView.setBackgroundResource(R.drawable.icon_mine_loans_pressed);
                statusView.setTextColor(ContextCompat.getColor(context, R.color.color_FFFEFE));
                break;
        }
    }

    private int toSalesIndex(int position) {
        // Shifts a list position past the products: with 3 products, position 5 is sales index 2.
        // With no products, the position is used as is, which gives the same result.
        return productList.size() > 0 ? position - productList.size() : position;
    }


    /**
     * Product card with the loan name and the nested list of company-sales entries.
     */
    public class ProductHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        MyListView listView;

        public ProductHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.loans_name);
            listView = (MyListView) itemView.findViewById(R.id.list_view);
        }
    }

    /**
     * Row for a product that has no company-sales entries.
     */
    public class NoProcessHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView statusView;

        public NoProcessHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.loans_name);
            statusView = (TextView) itemView.findViewById(R.id.loans_status);
        }
    }

    /**
     * Each detail view of a sales row is looked up once, when the holder is built.
     */
    public class SalesHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView moneyView;
        TextView monthRateView;
        TextView timeView;
        TextView trueNameView;
        TextView statusView;

        public SalesHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.loans_name);
            moneyView = (TextView) itemView.findViewById(R.id.loans_meney);
            monthRateView = (TextView) itemView.findViewById(R.id.loans_month_rate);
            timeView = (TextView) itemView.findViewById(R.id.loans_time);
            trueNameView = (TextView) itemView.findViewById(R.id.true_name);
            statusView = (TextView) itemView.findViewById(R.id.loans_status);
        }
    }
}
