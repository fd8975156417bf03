/*
 * Fills rows of a transaction-record list from the list of maps held by GfFoundTransactionRecords,
 * with the row shape chosen by that class's static recordType: 0 shows a return date and a signed
 * amount, 1 a purchase with request time, optional operation time, amount and status, and 2 a
 * ransom with operation time, amount and status. Every row inflates one layout holding all three
 * sections and shows only the matching one. A fresh view gets a new holder of the matching type as
 * its tag; a recycled view has that tag cast back and its fields rebound. Amounts are stored in
 * hundredths and divided by 100 before formatting.
 */
package com.midario.zztong.payment;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lua.table.data.model.DataMap;
import com.midario.framework.util.AmountFormatter;
import com.midario.framework.util.DateFormatUtil;
import com.midario.zztong.hp.log.Logger;

import java.util.Date;

/**
 * Holds no data of its own; each call reads the current records.records list and recordType from
 * the owning screen.
 */
public class TransactionRecordsAdapter extends BaseAdapter {

    /**
     * The owning screen, used as the data source, as the context for inflating rows, for mapping
     * status codes to text and for showing the error alert.
     */
    final GfFoundTransactionRecords records;

    public TransactionRecordsAdapter(GfFoundTransactionRecords records) {
        this.records = records;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list asks for no views until the data exists.
        return this.records.records != null ? this.records.records.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the record map; callers wanting the data index
        // records.records directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only NumberFormatException is caught here, which covers an amount that cannot be parsed;
        // other exception types leave this method.
        try {
            if (null == convertView) {
                // Each row inflates the one layout that contains the income, purchase and ransom
                // sections, using the application context.
                convertView = View.inflate(this.records.getApplicationContext(),
                        R.layout.gffound_records_item, null);

                RelativeLayout income = (RelativeLayout) convertView
                        .findViewById(R.id.guangfa_income_item);
                RelativeLayout purchase = (RelativeLayout) convertView
                        .findViewById(R.id.guangfa_purchase_item);
                RelativeLayout ransom = (RelativeLayout) convertView
                        .findViewById(R.id.guangfa_ransom_item);
                // With no records all three sections start hidden; the recordType branches below
                // set the visibility of each section again.
                if (records.records == null || records.records.size() == 0) {
                    income.setVisibility(View.GONE);
                    purchase.setVisibility(View.GONE);
                    ransom.setVisibility(View.GONE);
                }

                // 收益记录
                if (GfFoundTransactionRecords.recordType == 0) {
                    // recordType 0: only the income section is shown.
                    income.setVisibility(View.VISIBLE);
                    purchase.setVisibility(View.GONE);
                    ransom.setVisibility(View.GONE);

                    // The holder caches the two income TextViews so a recycled row can be rebound
                    // without findViewById.
                    GfFoundRecordViewHolder holder = new GfFoundRecordViewHolder(this.records);
                    holder.firstTextView = (TextView) convertView
                            .findViewById(R.id.text_income_returnDate);
                    holder.secondTextView = (TextView) convertView
                            .findViewById(R.id.text_income_amount);
                    convertView.setTag(holder);

                    // The value falls back to an empty string when returnDate is missing or
                    // shorter than eight characters, since toString or subSequence then throws and
                    // the catch resets it.
                    String strIncomeDate = "";
                    try {
                        strIncomeDate = (this.records.records
                                .get(position)).get("returnDate").toString();
                        // Keeps only the first eight characters, the yyyyMMdd part, so a
                        // yyyyMMddHHmmss value loses its time before parsing.
                        strIncomeDate = (String) strIncomeDate.subSequence(0, 8);
                    } catch (Exception e) {
                        e.printStackTrace();
                        strIncomeDate = "";
                    }
                    // The eight-digit date is parsed and rewritten with dashes, turning yyyyMMdd
                    // into yyyy-MM-dd.
                    Date incomeDate = DateFormatUtil.parseDate(strIncomeDate, "yyyyMMdd");
                    String strDat = DateFormatUtil.formatDate(incomeDate, "yyyy-MM-dd");
                    holder.firstTextView.setText(strDat);

                    // The amount is in hundredths: a stored 12345 becomes 123.45 and -500 becomes
                    // -5.0; zero and positive values take this branch.
                    if ((Double.parseDouble(this.records.records.get(position).get(
                            "amount").toString()) / 100) >= 0) {
                        // Non-negative amounts get an explicit plus sign in front of the formatted
                        // value and the fixed #24CC3A color, so zero shows with a plus too.
                        holder.secondTextView.setText("+"
                                + AmountFormatter.formatAmount((Double.parseDouble((this.records.records
                                        .get(position)).get("amount").toString()) / 100)));
                        holder.secondTextView.setTextColor(Color.parseColor("#24CC3A"));
                    } else {
                        // Negative amounts are shown as formatted, with no added sign, in red.
                        holder.secondTextView.setText(AmountFormatter
                                .formatAmount((Double.parseDouble((this.records.records
                                        .get(position)).get("amount").toString()) / 100)));
                        holder.secondTextView.setTextColor(Color.RED);
                    }

                    convertView.setTag(holder);

                } else if (GfFoundTransactionRecords.recordType == 1) {

                    // 申购记录
                    income.setVisibility(View.GONE);
                    // recordType 1: only the purchase section is shown.
                    purchase.setVisibility(View.VISIBLE);
                    ransom.setVisibility(View.GONE);
                    // Holds the four purchase TextViews so a recycled row can be rebound.
                    PurchaseViewHolder holder = new PurchaseViewHolder(this.records);
                    holder.applyDateText = (TextView) convertView
                            .findViewById(R.id.purchase_apply_date_text);
                    holder.purchaseDateText = (TextView) convertView
                            .findViewById(R.id.purchase_date_text);
                    holder.moneyText = (TextView) convertView
                            .findViewById(R.id.purchase_money_text);
                    holder.statusText = (TextView) convertView
                            .findViewById(R.id.purchase_status_text);

                    // status is read once and used both to decide whether the purchase-time line
                    // appears and to build the status text.
                    String status = (String) this.records.records.get(position)
                            .get("status");

                    String requestDate = (String) (this.records.records
                            .get(position)).get("requestDate");
                    // requestDate is read as yyyyMMddHHmmss and shown as yyyy-MM-dd HH:mm:ss after
                    // the request-time label.
                    Date date = DateFormatUtil.parseDate(requestDate, "yyyyMMddHHmmss");
                    String strDate = DateFormatUtil.formatDate(date, "yyyy-MM-dd HH:mm:ss");

                    String applyValue = strDate;
                    String strText = "申请时间:" + applyValue;
                    holder.applyDateText.setText(strText);
                    // For status WW or W1 the purchase-time line is hidden without reading
                    // operationDate; calling equals on the literal keeps a null status from
                    // throwing here.
                    if ("WW".equals(status) || "W1".equals(status)) {
                        holder.purchaseDateText.setVisibility(View.GONE);
                    } else {
                        String operationDate = (String) (this.records.records
                                .get(position)).get("operationDate");
                        // Any other status shows the purchase time only when operationDate is
                        // present and hides the line otherwise.
                        if (operationDate != null) {
                            holder.purchaseDateText.setVisibility(View.VISIBLE);
                            date = DateFormatUtil.parseDate(operationDate, "yyyyMMddHHmmss");
                            strDate = DateFormatUtil.formatDate(date, "yyyy-MM-dd HH:mm:ss");

                            applyValue = strDate;
                            strText = "申购时间:" + applyValue;
                            holder.purchaseDateText.setText(strText);

                        } else {
                            holder.purchaseDateText.setVisibility(View.GONE);
                        }

                    }

                    // The stored hundredths are divided by 100.0, formatted and suffixed with 元,
                    // so a stored 5000 becomes 50.0 before formatting.
                    String moneyValue = AmountFormatter.formatAmount(Double
                            .parseDouble(this.records.records.get(position)
                                    .get("amount")
                                    .toString()) / 100.0d)
                            + "元";
                    strText = "申购金额:" + moneyValue;
                    // The five-character label does not contain the value, so indexOf finds it
                    // right after the label: for a 7-character value the span covers indices 5 to
                    // 12.
                    int startIndex = strText.indexOf(moneyValue);
                    int endIndex = startIndex + moneyValue.length();
                    SpannableStringBuilder builder = new SpannableStringBuilder(strText);
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.GREEN);
                    // SPAN_EXCLUSIVE_EXCLUSIVE colors only the value, leaving the label in the
                    // default color.
                    builder.setSpan(span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.moneyText.setText(builder);

                    // statusValue is the text that mapErrorMessage returns for the raw status
                    // code.
                    String statusValue = this.records.mapErrorMessage(status);
                    strText = "申购状态:" + statusValue;
                    startIndex = strText.indexOf(statusValue);
                    endIndex = startIndex + statusValue.length();
                    builder = new SpannableStringBuilder(strText);
                    // Keywords are tested in this order, so text containing both 失败 and 成功 is red;
                    // text with none of the three keywords keeps the default color.
                    if (statusValue.contains("失败")) {
                        span = new ForegroundColorSpan(Color.RED);
                        builder.setSpan(span, startIndex, endIndex,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (statusValue.contains("成功")) {
                        span = new ForegroundColorSpan(Color.GREEN);
                        builder.setSpan(span, startIndex, endIndex,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (statusValue.contains("处理中")) {
                        span = new ForegroundColorSpan(Color.BLUE);
                        builder.setSpan(span, startIndex, endIndex,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder.statusText.setText(builder);

                    convertView.setTag(holder);
                } else if (GfFoundTransactionRecords.recordType == 2) {
                    // 赎回记录
                    income.setVisibility(View.GONE);
                    purchase.setVisibility(View.GONE);
                    // recordType 2: only the ransom section is shown.
                    ransom.setVisibility(View.VISIBLE);

                    // Holds the three ransom TextViews so a recycled row can be rebound.
                    RansomViewHolder holder = new RansomViewHolder(this.records);
                    holder.dateText = (TextView) convertView.findViewById(R.id.ransom_date_text);
                    holder.moneyText = (TextView) convertView.findViewById(R.id.ransom_money_text);
                    holder.statusText = (TextView) convertView.findViewById(R.id.ransom_status_text);

                    // Ransom rows show operationDate rather than requestDate, converted from
                    // yyyyMMddHHmmss to yyyy-MM-dd HH:mm:ss.
                    String operationDate = (String) this.records.records.get(position)
                            .get("operationDate");
                    Date date = DateFormatUtil.parseDate(operationDate, "yyyyMMddHHmmss");
                    String strDate = DateFormatUtil.formatDate(date, "yyyy-MM-dd HH:mm:ss");

                    String dateValue = strDate;
                    String strText = "赎回时间:" + dateValue;
                    holder.dateText.setText(strText);

                    // Same hundredths-to-yuan conversion and 元 suffix as purchase rows.
                    String moneyValue = AmountFormatter.formatAmount(Double
                            .parseDouble(this.records.records.get(position)
                                    .get("amount")
                                    .toString()) / 100.0d)
                            + "元";
                    strText = "赎回金额:" + moneyValue;
                    // The ransom amount label is also five characters, so the green span again
                    // starts at index 5 and ends after the value.
                    int startIndex = strText.indexOf(moneyValue);
                    int endIndex = startIndex + moneyValue.length();
                    SpannableStringBuilder builder = new SpannableStringBuilder(strText);
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.GREEN);
                    builder.setSpan(span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.moneyText.setText(builder);

                    String status = (String) this.records.records.get(position)
                            .get("status");
                    // Status text is mapped and colored with the same keyword order as purchase
                    // rows: 失败 red first, then 成功 green, then 处理中 blue.
                    String statusValue = this.records.mapErrorMessage(status);
                    strText = "赎回状态:" + statusValue;
                    startIndex = strText.indexOf(statusValue);
                    endIndex = startIndex + statusValue.length();
                    builder = new SpannableStringBuilder(strText);
                    if (statusValue.contains("失败")) {
                        span = new ForegroundColorSpan(Color.RED);
                        builder.setSpan(span, startIndex, endIndex,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (statusValue.contains("成功")) {
                        span = new ForegroundColorSpan(Color.GREEN);
                        builder.setSpan(span, startIndex, endIndex,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (statusValue.contains("处理中")) {
                        span = new ForegroundColorSpan(Color.BLUE);
                        builder.setSpan(span, startIndex, endIndex,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder.statusText.setText(builder);

                    // The tag is what the recycled-view branch below casts back to reach these
                    // TextViews.
                    convertView.setTag(holder);
                }
            } else {
                Logger.debug("jdoe", "convertView is not  null");
                // A recycled view's tag is cast to the holder type for the current recordType,
                // which requires that the view was first built while recordType had the same
                // value.
                if (GfFoundTransactionRecords.recordType == 0) {
                    GfFoundRecordViewHolder holder = (GfFoundRecordViewHolder) convertView.getTag();

                    // As in the fresh-view path, a missing returnDate or a value under 8
                    // characters falls back to an empty string.
                    String strIncomeDate = "";
                    try {
                        strIncomeDate = this.records.records.get(position).get(
                                "returnDate").toString();
                        strIncomeDate = strIncomeDate.substring(0, 8);
                    } catch (Exception e) {
                        e.printStackTrace();
                        strIncomeDate = "";
                    }
                    // Same date conversion as the fresh path: an empty fallback string goes to the
                    // parser unchanged.
                    Date incomeDate = DateFormatUtil.parseDate(strIncomeDate, "yyyyMMdd");
                    String strDat = DateFormatUtil.formatDate(incomeDate, "yyyy-MM-dd");
                    holder.firstTextView.setText(strDat);

                    // Same sign rule as the fresh path: values at or above zero after dividing by
                    // 100 get a plus sign and #24CC3A, negatives are red.
                    if ((Double.parseDouble(this.records.records.get(position).get(
                            "amount").toString()) / 100) >= 0) {
                        holder.secondTextView.setText("+"
                                + AmountFormatter.formatAmount((Double.parseDouble((this.records.records
                                        .get(position)).get("amount").toString()) / 100)));
                        holder.secondTextView.setTextColor(Color.parseColor("#24CC3A"));
                    } else {
                        holder.secondTextView.setText(AmountFormatter
                                .formatAmount((Double.parseDouble((this.records.records
                                        .get(position)).get("amount").toString()) / 100)));
                        holder.secondTextView.setTextColor(Color.RED);
                    }
                } else if (GfFoundTransactionRecords.recordType == 1) {

                    // Every purchase field is rebound, since the recycled view still shows the
                    // previous record's text.
                    PurchaseViewHolder holder = (PurchaseViewHolder) convertView.getTag();

                    String status = (String) this.records.records.get(position)
                            .get("status");

                    String requestDate = (String) (this.records.records
                            .get(position)).get("requestDate");
                    Date date = DateFormatUtil.parseDate(requestDate, "yyyyMMddHHmmss");
                    String strDate = DateFormatUtil.formatDate(date, "yyyy-MM-dd HH:mm:ss");

                    String applyValue = strDate;
                    String strText = "申请时间:" + applyValue;
                    holder.applyDateText.setText(strText);
                    // Same rule as the fresh path: WW or W1 hides the purchase-time line.
                    if ("WW".equals(status) || "W1".equals(status)) {
                        holder.purchaseDateText.setVisibility(View.GONE);
                    } else {
                        String operationDate = (String) (this.records.records
                                .get(position)).get("operationDate");
                        if (operationDate != null) {
                            // Visibility is set on each branch because the recycled view may have
                            // had this line hidden or shown for its previous record.
                            holder.purchaseDateText.setVisibility(View.VISIBLE);
                            date = DateFormatUtil.parseDate(operationDate, "yyyyMMddHHmmss");
                            strDate = DateFormatUtil.formatDate(date, "yyyy-MM-dd HH:mm:ss");

                            applyValue = strDate;
                            strText = "申购时间:" + applyValue;
                            holder.purchaseDateText.setText(strText);

                        } else {
                            holder.purchaseDateText.setVisibility(View.GONE);
                        }

                    }
                    // Amount conversion and 元 suffix match the fresh purchase path.
                    String moneyValue = AmountFormatter.formatAmount(Double
                            .parseDouble(this.records.records.get(position)
                                    .get("amount")
                                    .toString()) / 100.0d)
                            + "元";
                    strText = "申购金额:" + moneyValue;
                    // The value again starts at index 5, right after the five-character label.
                    int startIndex = strText.indexOf(moneyValue);
                    int endIndex = startIndex + moneyValue.length();
                    SpannableStringBuilder builder = new SpannableStringBuilder(strText);
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.GREEN);
                    builder.setSpan(span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.moneyText.setText(builder);

                    String statusValue = this.records.mapErrorMessage(status);
                    strText = "申购状态:" + statusValue;
                    startIndex = strText.indexOf(statusValue);
                    endIndex = startIndex + statusValue.length();
                    builder = new SpannableStringBuilder(strText);
                    // Status coloring follows the same 失败, 成功, 处理中 order as the fresh path; a
                    // status with no keyword stays uncolored.
                    if (statusValue.contains("失败")) {
                        span = new ForegroundColorSpan(Color.RED);
                        builder.setSpan(span, startIndex, endIndex,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (statusValue.contains("成功")) {
                        span = new ForegroundColorSpan(Color.GREEN);
                        builder.setSpan(span, startIndex, endIndex,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (statusValue.contains("处理中")) {
                        span = new ForegroundColorSpan(Color.BLUE);
                        builder.setSpan(span, startIndex, endIndex,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder.statusText.setText(builder);
                } else if (GfFoundTransactionRecords.recordType == 2) {
                    // 赎回记录

                    RansomViewHolder holder = (RansomViewHolder) convertView.getTag();

                    // Parses operationDate and reformats it in one expression, the same conversion
                    // as the fresh ransom path.
                    String dateValue = DateFormatUtil.formatDate(
                            DateFormatUtil.parseDate((String) this.records.records.get(position)
                                    .get("operationDate"),
                                    "yyyyMMddHHmmss"), "yyyy-MM-dd HH:mm:ss");
                    String strText = "赎回时间:" + dateValue;
                    holder.dateText.setText(strText);

                    // Amount conversion and 元 suffix match the fresh ransom path.
                    String moneyValue = AmountFormatter.formatAmount(Double
                            .parseDouble(this.records.records.get(position)
                                    .get("amount")
                                    .toString()) / 100.0d)
                            + "元";
                    strText = "赎回金额:" + moneyValue;
                    // The green span starts at index 5, after the five-character ransom amount
                    // label.
                    int startIndex = strText.indexOf(moneyValue);
                    int endIndex = startIndex + moneyValue.length();
                    SpannableStringBuilder builder = new SpannableStringBuilder(strText);
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.GREEN);
                    builder.setSpan(span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.moneyText.setText(builder);

                    String status = (String) this.records.records.get(position)
                            .get("status");
                    // The ransom status is mapped and colored the same way as in the fresh path.
                    String statusValue = this.records.mapErrorMessage(status);
                    strText = "赎回状态:" + statusValue;
                    startIndex = strText.indexOf(statusValue);
                    endIndex = startIndex + statusValue.length();
                    builder = new SpannableStringBuilder(strText);
                    if (statusValue.contains("失败")) {
                        span = new ForegroundColorSpan(Color.RED);
                        builder.setSpan(span, startIndex, endIndex,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (statusValue.contains("成功")) {
                        span = new ForegroundColorSpan(Color.GREEN);
                        builder.setSpan(span, startIndex, endIndex,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (statusValue.contains("处理中")) {
                        span = new ForegroundColorSpan(Color.BLUE);
                        builder.setSpan(span, startIndex, endIndex,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder.statusText.setText(builder);

                }
            }
        } catch (NumberFormatException e) {
            // Prints the parse failure and shows a generic system-error alert on the records
            // screen; the partly bound view is still returned below.
            e.printStackTrace();
            this.records.showSimpleAlert(this.records, null, "系统错误,请稍后重新尝试");
        }
        // convertView is returned after every branch, including after a caught
        // NumberFormatException.
        return convertView;
    }
}
