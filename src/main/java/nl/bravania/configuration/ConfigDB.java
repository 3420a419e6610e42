/*
 * Builds an in-memory catalogue of device variants from the XML files in the settings directory
 * and answers lookup queries against it. The constructor parses each file into one set of day test
 * parameters and one set of night test parameters. It then registers a fixed list of
 * model/type/capacity/addition variants for the model named in that file, all pointing at those
 * shared parameter lists. The getAll* methods feed a cascading selection (model, then type, then
 * capacity, then addition). getCurrentModel then resolves the chosen combination to its DBentry.
 */
package nl.bravania.configuration;

import java.io.File;
import java.util.ArrayList;

import nl.bravania.common.Util;
import nl.bravania.oldstart.ConstantStruct;
import nl.bravania.tmp.ItemDescriptionDataHolder;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import start.Start;

@SuppressWarnings("rawtypes")
public class ConfigDB {

	/**
	 * Lazily created singleton; the settings directory is read once on first access, so files
	 * changed afterwards are not seen.
	 */
	private static ConfigDB	instance;

	/**
	 * Builds the catalogue on the first call, which runs the whole directory scan and parse; later
	 * calls return the same object.
	 */
	public static ConfigDB getInstance() {
		if (instance == null) {
			instance = new ConfigDB();
		}
		return instance;
	}

	/**
	 * Filled only by addItem during construction and never cleared; order is file order, then the
	 * order of the addItem calls in createItems, and every query returns results in this order.
	 */
	private final ArrayList<DBentry>	dblist	= new ArrayList<DBentry>();

	// load all settings files in array dblist
	private ConfigDB() {
		// listFiles returns null when the path is not a readable directory; the catalogue then
		// stays empty and each query with typeofdevice 0 returns an empty array.
		File[] files = new File(ConstantStruct.getInstance().get_settingspath()).listFiles();
		if (files != null) {
			for (final File file : files) {
				// load XML document
				Document doc = Util.loadDOM(file);
				// An unparsable file is reported and skipped so the remaining files still load.
				if (doc == null) {
					Util.errorHandler("Error in file: " + file.getAbsolutePath());
					continue;
				}
				// Each file contributes at most one model; a second file naming the same model
				// adds nothing new because addItem keeps the first registration of each
				// combination.
				extractData(doc);
			}
		}
	}

	// return all the models
	public String[] getAllModels(int typeofdevice) {
		ArrayList<String> returnVector = new ArrayList<String>();

		// Only typeofdevice 0 consults the catalogue; any other value gets a fixed list that
		// ignores the loaded files.
		if (typeofdevice == 0) {
			for (int index = 0; index < dblist.size(); index++) {
				// Despite its name, this flag turns true when the model is already in the result,
				// so each model appears once, at its first position in dblist.
				boolean notfound = false;
				DBentry entry = dblist.get(index);
				String model = entry.model;
				for (int index_vec = 0; index_vec < returnVector.size(); index_vec++) {
					if (returnVector.get(index_vec).equals(model)) {
						notfound = true;
					}
				}
				if (notfound == false) {
					returnVector.add(model);
				}
			}
		} else {
			returnVector.add("RH, Temp Winner sensor");
			returnVector.add("RH, Temp R414A01 sensor");
		}

		// Copies the collected values into a plain array in the same order.
		String[] returnArrayString = new String[returnVector.size()];

		for (int index = 0; index < returnVector.size(); index++) {
			returnArrayString[index] = returnVector.get(index);
		}
		return returnArrayString;
	}

	// return all the different types
	public String[] getAllTypes(int typeofdevice) {
		ArrayList<String> returnVector = new ArrayList<String>();

		if (typeofdevice == 0) {

			for (int index = 0; index < dblist.size(); index++) {
				boolean notfound = false;
				DBentry entry = dblist.get(index);
				String type = entry.type;
				for (int index_vec = 0; index_vec < returnVector.size(); index_vec++) {
					if (returnVector.get(index_vec).equals(type)) {
						notfound = true;
					}
				}
				if (notfound == false) {
					returnVector.add(type);
				}
			}

		} else {
			// For non-zero devices a single empty string is returned rather than an empty array,
			// so a selection list still has one entry.
			returnVector.add("");
		}

		String[] returnArrayString = new String[returnVector.size()];

		for (int index = 0; index < returnVector.size(); index++) {
			returnArrayString[index] = returnVector.get(index);
		}
		return returnArrayString;
	}

	// return the capacities of the type model
	// needs Model and type
	public String[] getAllCapacities(String model, String type, int typeofdevice) {
		ArrayList<String> returnVector = new ArrayList<String>();

		if (typeofdevice == 0) {

			for (int index = 0; index < dblist.size(); index++) {
				DBentry entry = dblist.get(index);
				String capacity = entry.capacity;
				// Matching is exact and case-sensitive against the canonical names stored by
				// createItems, e.g. model "Pro2" and type "Water cooled" yield 3500, 6000, 10000,
				// 15000.
				if (entry.model.equals(model) && entry.type.equals(type)) {
					boolean notfound = false;
					for (int index_vector = 0; index_vector < returnVector.size(); index_vector++) {
						if (returnVector.get(index_vector).equals(capacity)) {
							notfound = true;
						}
					}
					if (notfound == false) {
						returnVector.add(capacity);
					}
				}
			}

		} else {
			returnVector.add("");
		}

		String[] returnArrayString = new String[returnVector.size()];

		for (int index = 0; index < returnVector.size(); index++) {
			returnArrayString[index] = returnVector.get(index);
		}
		return returnArrayString;
	}

	// return the additions of given model
	public String[] getAllAddition(String model, String type, String capacity, int typeofdevice) {
		ArrayList<String> returnVector = new ArrayList<String>();

		if (typeofdevice == 0) {

			for (int index = 0; index < dblist.size(); index++) {
				DBentry entry = dblist.get(index);
				String addition = entry.addition;
				// A capacity of "?" acts as a wildcard; capacity must be non-null because equals
				// is called on it when the entry's capacity differs. For example "Pro3", "Split",
				// "?" yields EX INV, EX, INV, S.
				if (entry.model.equals(model) && entry.type.equals(type) && (entry.capacity.equals(capacity) || capacity.equals("?"))) {
					boolean notfound = false;
					for (int index_vector = 0; index_vector < returnVector.size(); index_vector++) {
						if (returnVector.get(index_vector).equals(addition)) {
							notfound = true;
						}
					}
					if (notfound == false) {
						returnVector.add(addition);
					}
				}
			}

		} else {
			returnVector.add("");
		}

		String[] returnArrayString = new String[returnVector.size()];

		for (int index = 0; index < returnVector.size(); index++) {
			returnArrayString[index] = returnVector.get(index);
		}
		return returnArrayString;
	}

	/**
	 * Reads the model name and the testday and testnight elements of one document, then hands them
	 * to createItems.
	 */
	private void extractData(Document doc) {

		// is there any data?
		String modelname = "";
		NodeList dataNodeList = doc.getElementsByTagName("data");
		int nrOfdataNodes = dataNodeList.getLength();

		// Every data element is scanned, so if several carry a model attribute the last one in
		// document order wins; with none, modelname stays empty and no entries are created.
		for (int indexOfInfoNodes = 0; indexOfInfoNodes < nrOfdataNodes; indexOfInfoNodes++) {
			Node ratingNode = dataNodeList.item(indexOfInfoNodes);
			NamedNodeMap dataNodeMap = ratingNode.getAttributes();

			for (int indexDataNodeMap = 0; indexDataNodeMap < dataNodeMap.getLength(); indexDataNodeMap++) {
				Node attributeNode = dataNodeMap.item(indexDataNodeMap);
				// take the model name from the attributes of the data node
				if (attributeNode.getNodeName().equalsIgnoreCase("model")) {
					modelname = attributeNode.getNodeValue();
				}
			}
		}

		// are there any daytests
		NodeList testdayNodeList = doc.getElementsByTagName("testday");
		int nrOftestdayNodes = testdayNodeList.getLength();

		ArrayList<CheckParameter> dayParameters = new ArrayList<CheckParameter>();

		for (int indexOftestDayNodes = 0; indexOftestDayNodes < nrOftestdayNodes; indexOftestDayNodes++) {

			// One CheckParameter is created per testday element even if it has no recognised
			// attributes; attribute names are matched case-insensitively and unknown attributes
			// are ignored.
			CheckParameter parameter = new CheckParameter();
			dayParameters.add(parameter);

			Node testdayNode = testdayNodeList.item(indexOftestDayNodes);
			NamedNodeMap testDayNodeMap = testdayNode.getAttributes();

			for (int indexDataNodeMap = 0; indexDataNodeMap < testDayNodeMap.getLength(); indexDataNodeMap++) {
				Node attributeNode = testDayNodeMap.item(indexDataNodeMap);

				if (attributeNode.getNodeName().equalsIgnoreCase("Name")) {
					parameter.name = attributeNode.getNodeValue();
				} else {

					if (attributeNode.getNodeName().equalsIgnoreCase("LowLimit")) {
						String valueStr = attributeNode.getNodeValue();
						// A lone "-" marks the limit as absent instead of trying to parse it.
						if (valueStr.equals("-")) {
							parameter.lowlimitValueEmpty = true;
						} else {
							try {

								// A value with a space is split at the first space into a
								// connected name and a number, e.g. "A 20.5" sets
								// lowconnectedToName to "A" and lowlimitValue to 20.5.
								if (valueStr.contains(" ")) {
									String connectedto = valueStr.substring(0, valueStr.indexOf(" "));
									valueStr = valueStr.substring(valueStr.indexOf(" ") + 1, valueStr.length());
									parameter.lowconnectedToName = connectedto;
								}

								double value = Double.parseDouble(valueStr);
								parameter.lowlimitValue = value;
								parameter.lowlimitValueEmpty = false;
							} catch (Exception e) {
								parameter.lowlimitValueEmpty = true;
							}
						}
					} else {
						if (attributeNode.getNodeName().equalsIgnoreCase("HighLimit")) {
							String valueStr = attributeNode.getNodeValue();
							if (valueStr.equals("-")) {
								parameter.highlimitValueEmpty = true;
							} else {
								try {
									if (valueStr.contains(" ")) {
										String connectedto = valueStr.substring(0, valueStr.indexOf(" "));
										valueStr = valueStr.substring(valueStr.indexOf(" ") + 1, valueStr.length());
										parameter.highconnectedToName = connectedto;
									}

									double value = Double.parseDouble(valueStr);
									parameter.highlimitValue = value;
									parameter.highlimitValueEmpty = false;
								} catch (Exception e) {
									parameter.highlimitValueEmpty = true;
								}
							}
						} else {
							if (attributeNode.getNodeName().equalsIgnoreCase("Prefer")) {
								String valueStr = attributeNode.getNodeValue();
								if (valueStr.equals("-")) {
									parameter.preferedValueEmpty = true;
								} else {
									try {
										if (valueStr.contains(" ")) {
											String connectedto = valueStr.substring(0, valueStr.indexOf(" "));
											valueStr = valueStr.substring(valueStr.indexOf(" ") + 1, valueStr.length());
											parameter.preferconnectedToName = connectedto;
										}
										double value = Double.parseDouble(valueStr);
										parameter.preferedValue = value;
										parameter.preferedValueEmpty = false;
									} catch (Exception e) {
										parameter.preferedValueEmpty = true;
									}
								}
							} else {
								if (attributeNode.getNodeName().equalsIgnoreCase("Tolerance")) {
									String valueStr = attributeNode.getNodeValue();
									// Unlike the limits, Tolerance has no empty flag: "-" or an
									// unparsable value leaves tollerancePercentage untouched, and
									// no connected-name prefix is recognised.
									if (!valueStr.equals("-")) {
										try {
											double value = Double.parseDouble(attributeNode.getNodeValue());
											parameter.tollerancePercentage = value;
										} catch (Exception e2) {
										}
									}
								} else {
									if (attributeNode.getNodeName().equalsIgnoreCase("Kind")) {
										parameter.kind = attributeNode.getNodeValue();
									} else {
										if (attributeNode.getNodeName().equalsIgnoreCase("Description")) {
											parameter.description = attributeNode.getNodeValue();
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// are there any nighttests
		NodeList testnightNodeList = doc.getElementsByTagName("testnight");
		// Night tests are parsed with the same attribute rules as day tests into a separate list.
		int nrOftestnightNodes = testnightNodeList.getLength();
		ArrayList<CheckParameter> nightParameters = new ArrayList<CheckParameter>();

		for (int indexOftestDayNodes = 0; indexOftestDayNodes < nrOftestnightNodes; indexOftestDayNodes++) {

			CheckParameter parameter = new CheckParameter();
			nightParameters.add(parameter);
			Node testdayNode = testnightNodeList.item(indexOftestDayNodes);
			NamedNodeMap testDayNodeMap = testdayNode.getAttributes();

			for (int indexDataNodeMap = 0; indexDataNodeMap < testDayNodeMap.getLength(); indexDataNodeMap++) {
				Node attributeNode = testDayNodeMap.item(indexDataNodeMap);

				if (attributeNode.getNodeName().equalsIgnoreCase("Name")) {
					parameter.name = attributeNode.getNodeValue();
				} else {
					if (attributeNode.getNodeName().equalsIgnoreCase("LowLimit")) {
						String valueStr = attributeNode.getNodeValue();
						if (valueStr.equals("-")) {
							parameter.lowlimitValueEmpty = true;
						} else {
							try {

								if (valueStr.contains(" ")) {
									String connectedto = valueStr.substring(0, valueStr.indexOf(" "));
									valueStr = valueStr.substring(valueStr.indexOf(" ") + 1, valueStr.length());
									parameter.lowconnectedToName = connectedto;
								}

								double value = Double.parseDouble(valueStr);
								parameter.lowlimitValue = value;
								parameter.lowlimitValueEmpty = false;
							} catch (Exception e) {
								parameter.lowlimitValueEmpty = true;
							}
						}
					} else {
						if (attributeNode.getNodeName().equalsIgnoreCase("HighLimit")) {
							String valueStr = attributeNode.getNodeValue();
							if (valueStr.equals("-")) {
								parameter.highlimitValueEmpty = true;
							} else {
								try {
									if (valueStr.contains(" ")) {
										String connectedto = valueStr.substring(0, valueStr.indexOf(" "));
										valueStr = valueStr.substring(valueStr.indexOf(" ") + 1, valueStr.length());
										parameter.highconnectedToName = connectedto;
									}

									double value = Double.parseDouble(valueStr);
									parameter.highlimitValue = value;
									parameter.highlimitValueEmpty = false;
								} catch (Exception e) {
									parameter.highlimitValueEmpty = true;
								}
							}
						} else {
							if (attributeNode.getNodeName().equalsIgnoreCase("Prefer")) {
								String valueStr = attributeNode.getNodeValue();
								if (valueStr.equals("-")) {
									parameter.preferedValueEmpty = true;
								} else {
									try {
										if (valueStr.contains(" ")) {
											String connectedto = valueStr.substring(0, valueStr.indexOf(" "));
											valueStr = valueStr.substring(valueStr.indexOf(" ") + 1, valueStr.length());
											parameter.preferconnectedToName = connectedto;
										}
										double value = Double.parseDouble(valueStr);
										parameter.preferedValue = value;
										parameter.preferedValueEmpty = false;
									} catch (Exception e) {
										parameter.preferedValueEmpty = true;
									}
								}
							} else {
								if (attributeNode.getNodeName().equalsIgnoreCase("Tolerance")) {
									String valueStr = attributeNode.getNodeValue();
									if (!valueStr.equals("-")) {
										try {
											double value = Double.parseDouble(attributeNode.getNodeValue());
											parameter.tollerancePercentage = value;
										} catch (Exception e2) {
										}
									}
								} else {
									if (attributeNode.getNodeName().equalsIgnoreCase("Kind")) {
										parameter.kind = attributeNode.getNodeValue();
									} else {
										if (attributeNode.getNodeName().equalsIgnoreCase("Description")) {
											parameter.description = attributeNode.getNodeValue();
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Called even when no model name was found; createItems then registers nothing for this
		// file.
		createItems(modelname, dayParameters, nightParameters);
	}

	// register every type/capacity/addition variant of the given model; only Pro4 has night tests
	private void createItems(String model, ArrayList<CheckParameter> daycollection, ArrayList<CheckParameter> nightcollection) {
		// The file's model name is compared case-insensitively but entries are stored under the
		// canonical spelling; Pro2 yields 4 variants, Pro3 and Pro4 35 each, and any other name
		// none.
		if (model.equalsIgnoreCase("Pro2")) {
			// Every variant receives the same daycollection list object, so changing one entry's
			// parameters changes them for all variants of that model.
			addItem("Pro2", "Water cooled", "3500", "S", daycollection, null);
			addItem("Pro2", "Water cooled", "6000", "S", daycollection, null);
			addItem("Pro2", "Water cooled", "10000", "S", daycollection, null);
			addItem("Pro2", "Water cooled", "15000", "S", daycollection, null);
		} else if (model.equalsIgnoreCase("Pro3")) {
			addItem("Pro3", "Water cooled", "2000", "HC", daycollection, null);
			addItem("Pro3", "Water cooled", "3500", "HC", daycollection, null);
			addItem("Pro3", "Water cooled", "6000", "HC", daycollection, null);
			addItem("Pro3", "Water cooled", "10000", "HC", daycollection, null);
			addItem("Pro3", "Water cooled", "15000", "HC", daycollection, null);
			addItem("Pro3", "Water cooled", "2000", "INV", daycollection, null);
			addItem("Pro3", "Water cooled", "3500", "INV", daycollection, null);
			addItem("Pro3", "Water cooled", "6000", "INV", daycollection, null);
			addItem("Pro3", "Water cooled", "10000", "INV", daycollection, null);
			addItem("Pro3", "Water cooled", "15000", "INV", daycollection, null);
			addItem("Pro3", "Water cooled", "2000", "S", daycollection, null);
			addItem("Pro3", "Water cooled", "3500", "S", daycollection, null);
			addItem("Pro3", "Water cooled", "6000", "S", daycollection, null);
			addItem("Pro3", "Water cooled", "10000", "S", daycollection, null);
			addItem("Pro3", "Water cooled", "15000", "S", daycollection, null);
			addItem("Pro3", "Split", "2000", "EX INV", daycollection, null);
			addItem("Pro3", "Split", "3500", "EX INV", daycollection, null);
			addItem("Pro3", "Split", "6000", "EX INV", daycollection, null);
			addItem("Pro3", "Split", "10000", "EX INV", daycollection, null);
			addItem("Pro3", "Split", "15000", "EX INV", daycollection, null);
			addItem("Pro3", "Split", "2000", "EX", daycollection, null);
			addItem("Pro3", "Split", "3500", "EX", daycollection, null);
			addItem("Pro3", "Split", "6000", "EX", daycollection, null);
			addItem("Pro3", "Split", "10000", "EX", daycollection, null);
			addItem("Pro3", "Split", "15000", "EX", daycollection, null);
			addItem("Pro3", "Split", "2000", "INV", daycollection, null);
			addItem("Pro3", "Split", "3500", "INV", daycollection, null);
			addItem("Pro3", "Split", "6000", "INV", daycollection, null);
			addItem("Pro3", "Split", "10000", "INV", daycollection, null);
			addItem("Pro3", "Split", "15000", "INV", daycollection, null);
			addItem("Pro3", "Split", "2000", "S", daycollection, null);
			addItem("Pro3", "Split", "3500", "S", daycollection, null);
			addItem("Pro3", "Split", "6000", "S", daycollection, null);
			addItem("Pro3", "Split", "10000", "S", daycollection, null);
			addItem("Pro3", "Split", "15000", "S", daycollection, null);
		} else if (model.equalsIgnoreCase("Pro4")) {
			// Pro4 variants share both the day list and the night list parsed from the file; Pro2
			// and Pro3 entries get null night parameters.
			addItem("Pro4", "Water cooled", "2000", "HC", daycollection, nightcollection);
			addItem("Pro4", "Water cooled", "3500", "HC", daycollection, nightcollection);
			addItem("Pro4", "Water cooled", "6000", "HC", daycollection, nightcollection);
			addItem("Pro4", "Water cooled", "10000", "HC", daycollection, nightcollection);
			addItem("Pro4", "Water cooled", "15000", "HC", daycollection, nightcollection);
			addItem("Pro4", "Water cooled", "2000", "INV", daycollection, nightcollection);
			addItem("Pro4", "Water cooled", "3500", "INV", daycollection, nightcollection);
			addItem("Pro4", "Water cooled", "6000", "INV", daycollection, nightcollection);
			addItem("Pro4", "Water cooled", "10000", "INV", daycollection, nightcollection);
			addItem("Pro4", "Water cooled", "15000", "INV", daycollection, nightcollection);
			addItem("Pro4", "Water cooled", "2000", "S", daycollection, nightcollection);
			addItem("Pro4", "Water cooled", "3500", "S", daycollection, nightcollection);
			addItem("Pro4", "Water cooled", "6000", "S", daycollection, nightcollection);
			addItem("Pro4", "Water cooled", "10000", "S", daycollection, nightcollection);
			addItem("Pro4", "Water cooled", "15000", "S", daycollection, nightcollection);
			addItem("Pro4", "Split", "2000", "EX INV", daycollection, nightcollection);
			addItem("Pro4", "Split", "3500", "EX INV", daycollection, nightcollection);
			addItem("Pro4", "Split", "6000", "EX INV", daycollection, nightcollection);
			addItem("Pro4", "Split", "10000", "EX INV", daycollection, nightcollection);
			addItem("Pro4", "Split", "15000", "EX INV", daycollection, nightcollection);
			addItem("Pro4", "Split", "2000", "EX", daycollection, nightcollection);
			addItem("Pro4", "Split", "3500", "EX", daycollection, nightcollection);
			addItem("Pro4", "Split", "6000", "EX", daycollection, nightcollection);
			addItem("Pro4", "Split", "10000", "EX", daycollection, nightcollection);
			addItem("Pro4", "Split", "15000", "EX", daycollection, nightcollection);
			addItem("Pro4", "Split", "2000", "INV", daycollection, nightcollection);
			addItem("Pro4", "Split", "3500", "INV", daycollection, nightcollection);
			addItem("Pro4", "Split", "6000", "INV", daycollection, nightcollection);
			addItem("Pro4", "Split", "10000", "INV", daycollection, nightcollection);
			addItem("Pro4", "Split", "15000", "INV", daycollection, nightcollection);
			addItem("Pro4", "Split", "2000", "S", daycollection, nightcollection);
			addItem("Pro4", "Split", "3500", "S", daycollection, nightcollection);
			addItem("Pro4", "Split", "6000", "S", daycollection, nightcollection);
			addItem("Pro4", "Split", "10000", "S", daycollection, nightcollection);
			addItem("Pro4", "Split", "15000", "S", daycollection, nightcollection);
		}
	}

	/**
	 * Appends an entry unless one with the same four keys already exists, so the first file to
	 * register a combination keeps its parameters and the later one is silently dropped.
	 */
	private void addItem(String model, String type, String capacity, String addition, ArrayList<CheckParameter> dayparameters, ArrayList<CheckParameter> nightparameters) {
		for (int index = 0; index < dblist.size(); index++) {
			DBentry entry = dblist.get(index);
			if (entry.model.equals(model) && entry.type.equals(type) && entry.capacity.equals(capacity) && entry.addition.equals(addition)) {
				return;
			}
		}
		dblist.add(new DBentry(model, type, capacity, addition, dayparameters, nightparameters));
	}

	/**
	 * Returns the first entry in dblist order whose model and type match exactly and whose
	 * capacity and addition match or are "?" in the holder. For example Pro4, Split, ?, ? returns
	 * the Pro4 Split 2000 EX INV entry. The holder's capacity and addition must be non-null.
	 */
	public DBentry getCurrentModel(ItemDescriptionDataHolder itemdescriptionholder) {
		for (int index = 0; index < dblist.size(); index++) {
			DBentry entry = dblist.get(index);
			if (entry.model.equals(itemdescriptionholder.getItemModel()) && (entry.type.equals(itemdescriptionholder.getItemType())) && (itemdescriptionholder.getItemCapacity().equals("?") || entry.capacity.equals(itemdescriptionholder.getItemCapacity()))
					&& (itemdescriptionholder.getItemAddition().equals("?") || entry.addition.equals(itemdescriptionholder.getItemAddition()))) {
				return entry;
			}
		}
		// When nothing matches, a fatal message is logged and null is returned, so callers must
		// handle null.
		Start.logger.fatal("Can't find: getCurrentModel");
		return null;
	}
}
