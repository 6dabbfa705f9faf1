/*
 * Serializable holder for one purchase: product name, description, amount, game order id and
 * extras, all defaulting to empty or zero. toString builds its text by reflection over the
 * declared fields and their public getters instead of naming fields by hand.
 */
package com.melmelia.sdk.pay.param;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class PayParameter implements Serializable {
    /**
     * 商品名称
     */
    @NonNull
    private String productName = "";

    /**
     * 商品介绍
     */
    @NonNull
    private String productDesc = "";

    /**
     * 价格
     */
    private float amount = 0.00f;

    /**
     * CP订单号
     */
    @NonNull
    private String cpOrderId = "";

    /**
     * 额外信息
     */
    private String extras = "";


    //region Getter & Setter

    @NonNull
    public final String getProductName() {
        return productName;
    }

    @NonNull
    public final String getProductDesc() {
        return productDesc;
    }


    public final float getAmount() {
        return amount;
    }

    @NonNull
    public final String getCpOrderId() {
        return cpOrderId;
    }

    public final void setProductName(@NonNull String productName) {
        this.productName = productName;
    }

    public final void setProductDesc(@NonNull String productDesc) {
        this.productDesc = productDesc;
    }

    /**
     * No range check is made, so zero or negative amounts are stored as given; as a float, a price
     * such as 0.1 is held only approximately.
     */
    public final void setAmount(final float amount) {
        this.amount = amount;
    }

    public final void setCpOrderId(@NonNull String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    /**
     * There is no getExtras, so toString cannot read this field and leaves it out of its output.
     */
    public final void setExtras(String extras) {
        this.extras = extras;
    }

    //endregion

    @Override
    public final String toString() {
        // getDeclaredFields returns private fields too, and each name is turned into a getter:
        // "productName" becomes "getProductName". For "extras" no public getter exists, so
        // NoSuchMethodException is printed and that field is skipped.
        Field[] declaredFields = this.getClass().getDeclaredFields();

        // Sized to the field count, since each field adds at most one entry.
        Map<String, Object> mapParameter = new HashMap<>(declaredFields.length);

        for (Field field : declaredFields) {
            String fieldName = field.getName();
            try {
                Method getMethod = this.getClass().getMethod("get" + (Character.
                        isUpperCase(fieldName.charAt(0)) ? fieldName :
                        Character.toUpperCase(fieldName.charAt(0)) + fieldName.substring(1)));

                Object fieldValue = getMethod.invoke(this);

                mapParameter.put(fieldName, fieldValue);

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        // HashMap order decides key order, so the string looks like {amount=6.0, cpOrderId=A1,
        // ...} but with no fixed sequence.
        return mapParameter.toString();
    }
}
