/*
 * Holds one dictionary entry as a mutable pair: a word and its meaning, both readable and
 * replaceable after construction.
 */
package newexperience.kamus.jerman.database;

public class ModelKata {
	private String kata;
	private String arti;
	
	public ModelKata(String kata, String arti) {
		this.kata = kata;
		this.arti = arti;
	}
	
	public String getArti() {
		return arti;
	}
	
	public String getKata() {
		return kata;
	}
	
	public void setArti(String arti) {
		this.arti = arti;
	}

	public void setKata(String kata) {
		this.kata = kata;
	}	
}
