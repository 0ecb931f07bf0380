package ru.norvolin.iac.govermentservices.items.org_registration;

/**
 * A row of service.csv: the title is a name id of regorg/name.csv, and parentId is 0 at the top.
 */
public class ServiceItem {
	private Integer id;
	private String title;
	private Integer parentId;

	public ServiceItem(Integer id, String title, Integer parentId){
		this.id=id;
		this.title=title;
		this.parentId=parentId;
	}
	public Integer getId(){
		return id;
	}
	public String getTitle(){
		return title;
	}
	public Integer getParentId(){
		return parentId;
	}
}
