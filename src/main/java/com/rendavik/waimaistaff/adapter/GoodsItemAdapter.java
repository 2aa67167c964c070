/*
 * Feeds a list of products to a ListView, one row per product with its name, its quantity prefixed
 * with "x" and its price prefixed with the ￥ string, so number "2" and price "18.00" show "x2" and
 * "￥18.00".
 */
package com.rendavik.waimaistaff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rendavik.waimaistaff.R;
import com.rendavik.waimaistaff.model.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单商品列表：名称、数量、价格
 */
public class GoodsItemAdapter extends BaseAdapter {
    private Context context;
    private List<Product> data = new ArrayList<>();

    public GoodsItemAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Product> data) {
        // Null becomes an empty list; any other list is kept itself, not copied, and
        // notifyDataSetChanged redraws the rows.
        this.data = data == null ? new ArrayList<Product>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled instead of inflating a new one; all three fields are set
        // again so no old text stays.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods, parent, false);
        }
        Product product = data.get(position);
        ((TextView) convertView.findViewById(R.id.goods_name)).setText(product.name);
        ((TextView) convertView.findViewById(R.id.goods_number)).setText("x" + product.number);
        ((TextView) convertView.findViewById(R.id.goods_price)).setText(context.getString(R.string.￥) + product.price);
        return convertView;
    }
}
