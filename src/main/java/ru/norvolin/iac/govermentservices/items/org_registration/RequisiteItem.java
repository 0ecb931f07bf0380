package ru.norvolin.iac.govermentservices.items.org_registration;

/**
 * A row of requisite.csv: the title is a name id of regorg/name.csv.
 */
public class RequisiteItem {
	private Integer id;
	private String title;
	private String type;

	public RequisiteItem(Integer id, String title, String type){
		this.id=id;
		this.title=title;
		this.type=type;
	}
	public Integer getId(){
		return id;
	}
	public String getTitle(){
		return title;
	}
	public String getType(){
		return type;
	}
}
