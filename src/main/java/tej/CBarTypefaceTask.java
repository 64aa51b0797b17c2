/*
 * A Runnable that, when run, makes the stored CBar fill its typeface list box by calling
 * SetTypefaceListBox.
 */
package tej;

class CBarTypefaceTask implements Runnable 
{
	final CBar bar;

    CBarTypefaceTask ( CBar bar )
	{   
    	this.bar = bar; 
	}

    @Override
    public void run() 
    {                         
    	bar.SetTypefaceListBox ();   
    }                  
}
