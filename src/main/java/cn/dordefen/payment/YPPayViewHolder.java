/*
 * Shows one product's payment options in a list row and starts payment when a row is tapped. The
 * constructor binds views and sizes the top banner from the screen width; setData stores the
 * YPProductListEntity and fills title, prices and description texts from its for_member or
 * for_normal block depending on is_member. OnClic reads that stored entity, so taps on the payment
 * rows before any setData do nothing. Paying goes through the shared YPPayManager, while the
 * bottom layout opens YPPurchaseActivity.
 */
package cn.dordefen.payment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.common.DPIUtils;
import cn.dordefen.common.StringUtils;
import cn.dordefen.payment.payentity.YPProductDescEntity;
import cn.dordefen.payment.payentity.YPProductListEntity;

import m.dordefen.cn.R;

public class YPPayViewHolder extends YPBaseViewHolder {
	@InjectView(R.id.activity_pay_product_discount)
	TextView productDiscount;
	@InjectView(R.id.activity_pay_wechat_price1)
	TextView weChatPrice;
	@InjectView(R.id.activity_pay_wechat_average)
	TextView weChatAverage;
	@InjectView(R.id.activity_pay_wechat_discount)
	TextView weChatDiscount;
	@InjectView(R.id.activity_pay_ali_price1)
	TextView aliPrice;
	@InjectView(R.id.activity_pay_ali_average)
	TextView aliAverage;
	@InjectView(R.id.activity_pay_ali_discount)
	TextView aliDiscount;
	@InjectView(R.id.activity_pay_bottom_layout)
	RelativeLayout bottomLayout;
	@InjectView(R.id.pay_top_txt1)
	TextView topTxt;
	@InjectView(R.id.activity_pay_average_price)
	TextView averagePrice;
	@InjectView(R.id.pay_top_layout)
	RelativeLayout topLayout;

	/**
	 * Last entity given to setData and read by OnClic to choose a payinfo; null until setData
	 * receives a YPProductListEntity.
	 */
	private YPProductListEntity entity;

	public YPPayViewHolder(View view, Context context) {
		super(view, context);
		// Injection must come before the topLayout access below, which would otherwise still be
		// null.
		ButterKnife.inject(this, view);

		// Multiplying before dividing keeps precision under integer division: a 1080 px wide
		// screen gives 1080 * 842 / 750 = 1212 px, while 842 / 750 alone would truncate to 1.
		int height = DPIUtils.getScreenWidth() * 842 / 750;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, height);
		topLayout.setLayoutParams(params);

	}

	@OnClick(value = { R.id.activity_pay_wechat_layout1,
			R.id.activity_pay_ali_layout1, R.id.activity_pay_bottom_layout })
	void OnClic(View view) {
		switch (view.getId()) {
		case R.id.activity_pay_wechat_layout1:
			if (entity != null && entity.is_member) {
				if (entity.for_member != null && entity.for_member.payinfo != null) {
					YPPayManager.getInstance().setContext(context);
					YPPayManager.getInstance().payAli(entity.for_member.payinfo,
							1);
				}
			} else {
				if (entity != null && entity.for_normal != null && entity.for_normal.payinfo != null) {
					YPPayManager.getInstance().setContext(context);
					YPPayManager.getInstance().payAli(entity.for_normal.payinfo,
							1);
				}
			}
			break;
		case R.id.activity_pay_ali_layout1:
			if (entity != null && entity.is_member) {
				if (entity.for_member != null && entity.for_member.payinfo != null) {
					YPPayManager.getInstance().setContext(context);
					YPPayManager.getInstance().payAli(entity.for_member.payinfo,
							0);
				}
			} else {
				if (entity != null && entity.for_normal != null && entity.for_normal.payinfo != null) {
					YPPayManager.getInstance().setContext(context);
					YPPayManager.getInstance().payAli(entity.for_normal.payinfo,
							0);
				}
			}
			break;
		case R.id.activity_pay_bottom_layout:
			// Opens YPPurchaseActivity regardless of the entity; setData makes this layout visible
			// only for non-members.
			Intent intent = new Intent(context, YPPurchaseActivity.class);
			context.startActivity(intent);
			break;
		}

	}

	@Override
	public void setData(Object data) {
		if (data instanceof YPProductListEntity) {
			entity = (YPProductListEntity) data;

			if (entity.is_member) {
				// 是会员

				bottomLayout.setVisibility(View.GONE);
				if (entity.for_member != null && entity.for_member.product_name != null) {
					topTxt.setText(entity.for_member.product_name);
				}
				// A discount applies only when is_discount parses to exactly 1; a null or empty
				// value takes the plain-price branch.
				if (entity.for_member != null
						&& !StringUtils.isEmpty(entity.for_member.is_discount)
						&& Integer.parseInt(entity.for_member.is_discount) == 1) {
					if (entity.for_member.price_show != null) {
						// 有折扣
						setUnderline(weChatPrice,
								entity.for_member.price_show, "");
						setUnderline(aliPrice, entity.for_member.price_show,
								"");
					}
					// The average texts become visible whenever the flag is 1, even when
					// price_discount_show is null and their text stays unset.
					weChatAverage.setVisibility(View.VISIBLE);
					aliAverage.setVisibility(View.VISIBLE);
					if (entity.for_member.price_discount_show != null) {
						weChatAverage
								.setText(entity.for_member.price_discount_show);
						aliAverage
								.setText(entity.for_member.price_discount_show);
					}
				} else {
					if (entity.for_member != null && entity.for_member.price_show != null) {
						weChatPrice.setText(
								entity.for_member.price_show);
						aliPrice.setText(entity.for_member.price_show);
					}
					weChatAverage.setVisibility(View.GONE);
					aliAverage.setVisibility(View.GONE);
				}
				if (entity.for_member != null && entity.for_member.product_desc != null) {
					setDescText(weChatDiscount, entity.for_member.
							product_desc);
					setDescText(aliDiscount, entity.for_member.product_desc);
				}

			} else {

				// 不是会员
				bottomLayout.setVisibility(View.VISIBLE);
				if (entity.for_normal != null && entity.for_normal.product_name != null) {
					topTxt.setText(entity.for_normal.product_name);
				}
				// Non-members see member figures here: productDiscount and averagePrice come from
				// for_member, while the payment rows use for_normal.
				if (entity.for_member != null && entity.for_member.product_desc != null) {
					setDescText(productDiscount,
							entity.for_member.product_desc);
				}
				if (entity.for_member != null && entity.for_member.price_discount_show != null) {
					averagePrice
							.setText(entity.for_member.price_discount_show);
				}
				if (entity.for_normal != null && entity.for_normal.product_desc != null) {
					setDescText(weChatDiscount,
							entity.for_normal.product_desc);
					setDescText(aliDiscount, entity.for_normal.product_desc);
				}
				if (entity.for_normal != null && !StringUtils.isEmpty(entity.for_normal.is_discount)
						&& Integer.parseInt(entity.for_normal.is_discount) == 1) {
					if (entity.for_normal.price_show != null) {
						// 有折扣
						setUnderline(weChatPrice,
								entity.for_normal.price_show, "");
						setUnderline(aliPrice, entity.for_normal.price_show,
								"");
					}
					weChatAverage.setVisibility(View.VISIBLE);
					aliAverage.setVisibility(View.VISIBLE);
					if (entity.for_normal.price_discount_show != null) {
						weChatAverage
								.setText(entity.for_normal.price_discount_show);
						aliAverage
								.setText(entity.for_normal.price_discount_show);
					}
				} else {
					if (entity.for_normal != null && entity.for_normal.price_show != null) {
						weChatPrice.setText(
								entity.for_normal.price_show);
						aliPrice.setText(entity.for_normal.price_show);
					}
					weChatAverage.setVisibility(View.GONE);
					aliAverage.setVisibility(View.GONE);
				}

			}
		}
	}

	/**
	 * Applies each non-null attribute. Color.parseColor throws IllegalArgumentException for an
	 * unknown colour and Float.parseFloat throws NumberFormatException; setTextSize reads the
	 * number as scaled pixels. itemEntity must not be null, which every caller checks first.
	 */
	private void setDescText(TextView text, YPProductDescEntity itemEntity) {
		if (itemEntity.text != null) {
			text.setText(itemEntity.text);
		}
		if (itemEntity.color != null) {
			text.setTextColor(Color.parseColor(itemEntity.color));
		}
		if (itemEntity.font_size != null) {
			text.setTextSize(Float.parseFloat(itemEntity.font_size));
		}
	}

	/**
	 * 原价加删除线
	 * 
	 * @param textView
	 * @param priceDiscount
	 * @param price
	 */
	private void setUnderline(TextView textView, String priceDiscount,
			String price) {
		// The strikethrough covers only the first priceDiscount.length() characters; callers pass
		// an empty price, so for "99.00" the span runs 0 to 5 and the whole text is struck.
		Spannable string = new SpannableString(priceDiscount + price);
		string.setSpan(new StrikethroughSpan(), 0, priceDiscount.length(),
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		textView.setText(string);
	}

}
