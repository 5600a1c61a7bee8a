/*
 * Contract for an order carrying an id, a signature and a boolean flag, each with getter and
 * setter.
 */
package naf.sdk.naf.sdk.common.bean;

public interface IOrder {
  String getOrder_id();

  String getOrder_sign();

  void setOrder_sign(String order_sign);

  void setOrder_id(String order_id);

  boolean isChapy();

  void setChapy(boolean chapy);
}
