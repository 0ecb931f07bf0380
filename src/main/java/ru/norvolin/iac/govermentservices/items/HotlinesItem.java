/*
 * One hotline entry with id, title, phone text and owning category id, set once by the
 * constructor; SearchActivity reads the title and phone from it to fill its call dialog, and
 * toString returns the title.
 */
package ru.norvolin.iac.govermentservices.items;

/** <b>HotlinesItem</b>
*  Запись горячей линии.
*/
public class HotlinesItem {
	private Integer id;
	private String title;
	private String phone;
	private Integer categoryId;
	
	public HotlinesItem(Integer id, String title, String phone, Integer catId){
		this.id=id;
		this.title=title;
		this.phone=phone;
		this.categoryId=catId;
	}
	
	public Integer getId(){
		return id;
	}
	
	public String getTitle(){
		return title;
	}
	
	public String getPhone(){
		return phone;
	}
	
	public Integer getCatId(){
		return categoryId;
	}
	@Override
	public String toString() {
		return this.getTitle();
    }
}
