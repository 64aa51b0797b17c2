/*
 * Drag-related operations bound to a Tej that do no work: TerApi returns true for any code, and
 * both Tdn methods return without acting.
 */
package tej;

class CDrg extends COp 
{

public CDrg ( Tej teObj ) { super ( teObj ); Tej e = teObj; }

boolean TerApi ( int code, int param1, int param2 ) { return ( true ); }

public void TerTdnMakeChanges ( int TdnEditorId,  int ChangeType, String ChangeDelta, int param1, int param2 ) { }

public void TerTdnGetChanges ( ) { }

}
