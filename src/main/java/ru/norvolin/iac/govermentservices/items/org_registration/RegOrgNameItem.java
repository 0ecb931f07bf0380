/*
 * One registration name entry with a string id plus a title and description in two variants, the
 * plain ones and the _en ones; everything is fixed by the constructor, and toString returns only
 * the plain title.
 */
package ru.norvolin.iac.govermentservices.items.org_registration;

public class RegOrgNameItem {
	private String id;
	private String title;
	private String description;
	private String title_en;
	private String description_en;
	
	public RegOrgNameItem(String id, String title, String descr, String title_en, String descr_en){
		this.id=id;
		this.title=title;
		this.description=descr;
		this.title_en=title_en;
		this.description_en=descr_en;
	}
	
	
	public String getId(){
		return id;
	}
	public String getTitle(){
		return title;
	}
	public String getDescription(){
		return description;
	}
	public String getTitleEn(){
		return title_en;
	}
	public String getDescriptionEn(){
		return description_en;
	}
	
	@Override
	public String toString() {
		return this.getTitle();
	}
	
}
