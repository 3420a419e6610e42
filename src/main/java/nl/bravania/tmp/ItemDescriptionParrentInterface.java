/*
 * Declares reading and replacing an ItemDescriptionDataHolder by integer number, plus closing the
 * model description window.
 */
package nl.bravania.tmp;

public interface ItemDescriptionParrentInterface {

	public ItemDescriptionDataHolder get_itemDescriptionDataHolder(int airco_nr_forClient);

	public void set_itemDescriptionDataHolder(ItemDescriptionDataHolder itemDescriptionDataHolder, int airco_nr_forClient);

	public void closeModelDescriptionWindow();
}
