/*
 * Keeps the text parts that describe one unit, meaning model, type, capacity, addition, batch and
 * serial number, plus a separate name. Getters join these parts into display strings, and the
 * serial number can be read or written whole or as a four-character prefix and a remainder.
 * updateHolderWithNewData and clone move the fields between instances.
 */
package nl.bravania.tmp;

public class ItemDescriptionDataHolder {

	private String itemModel = "-";
	private String itemType = "";
	private String itemCapacity = "";
	private String itemAddition = "";
	private String itemBatch = "";
	private String itemSerialnr = "";

	
	private String airconame="noname";
	
	public ItemDescriptionDataHolder()
	{
		
	}
	
	public String get_airconame()
	{
		return airconame;
	}

	public void set_nameOfDevice(String name)
	{
		airconame=name;
	}

	/**
	 * false gives "Water cooled" and true gives "Split". The same boolean rule maps false to
	 * "Pro3" and true to "Pro4" in setModelDependingJP2.
	 */
	public void setTypeDependingJP1(boolean isSplit)
	{
		if (isSplit==false){
			itemType = "Water cooled";
		}else{
			itemType = "Split";
		}
	}

	public void setModelDependingJP2(boolean isPro4){
		if (isPro4==false){
			itemModel = "Pro3";
		}else{
			itemModel = "Pro4";
		}
	}

	/**
	 * Split point for the serial: "AB12345" gives prefix "AB12" and postfix "345". A shorter
	 * serial such as "AB1" gives prefix "" and postfix "AB1", so prefix plus postfix always gives
	 * back the full serial.
	 */
	final private int nrofcharwhereseperationisofserial=4;

	public String getItemSerialPreFix() {
		if (itemSerialnr.length() < nrofcharwhereseperationisofserial) {
			return "";
		} else {
			return itemSerialnr.substring(0, nrofcharwhereseperationisofserial);
		}
	}

	public String getItemSerialPostFix() {
		if (itemSerialnr.length() < nrofcharwhereseperationisofserial) {
			return itemSerialnr;
		} else {
			return itemSerialnr.substring(nrofcharwhereseperationisofserial, itemSerialnr.length());
		}
	}

	public void setItemSerialNr(String prefix, String postFix) {
		itemSerialnr = prefix + postFix;
	}

	public void setItemSerialFullNr(String fullSerialNr) {
		itemSerialnr = fullSerialNr;
	}

	public String getItemSerialFullNr() {
		return itemSerialnr;
	}

	public String getItemModel() {
		return itemModel;
	}

	public void setItemModel(String value) {
		this.itemModel = value;
	}

	public String getItemType() {
		return itemType;
	}

	public void setItemType(String value) {
		this.itemType = value;
	}

	/**
	 * A new holder starts with model "-", so it describes itself as "-" until a model is set.
	 * Otherwise the parts are joined with single spaces, and empty parts leave extra spaces, as in
	 * "Pro4 Split  " when the capacity, addition and batch are empty.
	 */
	public String getItemModelDescription() {
		if (itemModel == null || itemModel.equals("") || itemModel.equals("-")) {
			return "-";
		} else {
			return itemModel + " " + itemType + " " + itemCapacity + " " + itemAddition + " " + itemBatch;
		}
	}

	public void setItemCapacity(String value) {
		this.itemCapacity = value;
	}

	public String getItemCapacity() {
		return itemCapacity;
	}

	public void setItemAddition(String value) {
		this.itemAddition = value;
	}

	public String getItemAddition() {
		return itemAddition;
	}

	public void setItemBatch(String value) {
		this.itemBatch = value;
	}

	public String getItemBatch() {
		return itemBatch;
	}

	/**
	 * Same as getItemNameWihType but without the type.
	 */
	public String getItemName() {
		return "Opticlimate " + itemModel + " " + itemCapacity + " " + itemAddition + " " + itemBatch;
	}

	public String getItemNameWihType() {
		return "Opticlimate " + itemModel + " " + itemType + " " + itemCapacity + " " + itemAddition + " " + itemBatch;
	}

	/**
	 * Copies every field except airconame, so the device name stays unchanged.
	 */
	public void updateHolderWithNewData(
			ItemDescriptionDataHolder itemDescriptionDataHolder) {
		setItemModel(itemDescriptionDataHolder.getItemModel());
		setItemType(itemDescriptionDataHolder.getItemType());
		setItemCapacity(itemDescriptionDataHolder.getItemCapacity());
		setItemAddition(itemDescriptionDataHolder.getItemAddition());
		setItemBatch(itemDescriptionDataHolder.getItemBatch());
		setItemSerialFullNr(itemDescriptionDataHolder.getItemSerialFullNr());
		
	}

	/**
	 * Builds a new holder through the constructor instead of calling Object.clone, and copies
	 * airconame as well. The copied Strings are immutable, so sharing them between the two holders
	 * is fine.
	 */
	@Override
	public ItemDescriptionDataHolder clone() {
		ItemDescriptionDataHolder returnholder= new ItemDescriptionDataHolder();
		returnholder.itemModel=itemModel;
		returnholder.itemType=itemType;
		returnholder.itemCapacity=itemCapacity;
		returnholder.itemAddition=itemAddition;
		returnholder.itemBatch=itemBatch;
		returnholder.itemSerialnr=itemSerialnr;
		returnholder.airconame=airconame;
		return returnholder;
	}

}
