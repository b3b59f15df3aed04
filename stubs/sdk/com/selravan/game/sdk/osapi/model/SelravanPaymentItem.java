/* Stand-in for the Selravan store SDK's payment item, part of its stand-in in stubs/: not its maker's code. */
package com.selravan.game.sdk.osapi.model;

public class SelravanPaymentItem
{
    private String m_itemId;
    private String m_itemName;
    private int m_unitPrice;
    private String m_imageUrl;
    private int m_quantity;
    private String m_description;

    public void setItemId(String _itemId) { m_itemId = _itemId; }
    public void setItemName(String _itemName) { m_itemName = _itemName; }
    public void setUnitPrice(int _unitPrice) { m_unitPrice = _unitPrice; }
    public void setImageUrl(String _imageUrl) { m_imageUrl = _imageUrl; }
    public void setQuantity(int _quantity) { m_quantity = _quantity; }
    public void setDescription(String _description) { m_description = _description; }

    @Override
    public String toString()
    {
        return "item " + m_itemId + " name=" + m_itemName + " unitPrice=" + m_unitPrice + " quantity=" + m_quantity
            + " image=" + m_imageUrl + " description=" + m_description;
    }
}
