/*
 * One step with an id, a step number and a title; the constructor takes step before title, and
 * toString returns the title.
 */
package ru.norvolin.iac.govermentservices.items.org_registration;

public class StepItem {
	private Integer id;
	private String title;
	private Integer step;
	public StepItem(Integer id, Integer step, String title){
		this.id=id;
		this.title=title;
		this.step=step;
	}
	public Integer getId(){
		return id;
	}
	public String getTitle(){
		return title;
	}
	public Integer getStep(){
		return step;
	}
	
	@Override
	public String toString() {
		return this.getTitle();
	}
}
