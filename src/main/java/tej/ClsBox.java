/*
 * A list-box item pairing display text with an int, a String or an Object value. Fields not set by
 * the chosen constructor keep 0 or null, and toString returns only the text.
 */
package tej;

class ClsBox
{

String item;

int value;

String TextValue;

Object ObjectValue;

public ClsBox ( String ItemText, int ItemValue ) { item = ItemText; value = ItemValue; }

public ClsBox ( String ItemText, String ItemTextValue ) { item = ItemText; TextValue = ItemTextValue; }

public ClsBox ( String ItemText, Object ItemObject ) { item = ItemText; ObjectValue = ItemObject; }

public String toString () { return ( item ); }

}
