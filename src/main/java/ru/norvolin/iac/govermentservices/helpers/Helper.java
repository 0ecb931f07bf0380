/*
 * Reads CSV tables in windows-1251 from input streams and turns their rows into item objects for
 * hotlines, organizations, categories and registration data. The constructor parses a names table
 * into namesList, and getText maps a name ID to its text through it, so most builders resolve
 * their name columns with getText. Every other method parses the stream it is given afresh with
 * CSVParser and reads it to the end. searchName scans namesList for a substring and sends each
 * match, by the first character of its ID, to a lookup in the organization or hotline rows. Cells
 * are read by fixed column positions, so a short row or a non-numeric ID cell throws rather than
 * being skipped.
 */
package ru.norvolin.iac.govermentservices.helpers;

import android.util.Log;

import au.com.bytecode.opencsv.CSVReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import ru.norvolin.iac.govermentservices.MainActivity;
import ru.norvolin.iac.govermentservices.items.CategoryItem;
import ru.norvolin.iac.govermentservices.items.ChooseListItem;
import ru.norvolin.iac.govermentservices.items.HotlinesItem;
import ru.norvolin.iac.govermentservices.items.OrganizationItem;
import ru.norvolin.iac.govermentservices.items.org_registration.ParentRequisiteItem;
import ru.norvolin.iac.govermentservices.items.org_registration.RegOrgNameItem;
import ru.norvolin.iac.govermentservices.items.org_registration.RequisiteItem;
import ru.norvolin.iac.govermentservices.items.org_registration.ServiceItem;
import ru.norvolin.iac.govermentservices.items.org_registration.ServiceRequisiteItem;
import ru.norvolin.iac.govermentservices.items.org_registration.StepItem;

public class Helper {
   /**
    * Rows of the names table: column 0 is a name ID, column 1 the default text and column 2 the
    * English text; read by getText and searchName.
    */
   List<String[]> namesList;
   /**
    * Values of column 3 in category rows, telling whether a category lists hotlines or
    * organizations; HLCatList and OrgCatList filter on them.
    */
   public static final int HL_CAT=0;
   public static final int ORG_CAT=1;
   
   /**
    * The names table is parsed here, so getText and searchName have rows to search once the object
    * exists.
    */
   public Helper(InputStream inputStream){
	   namesList=CSVParser(inputStream);
   }

   /**
    * Reads rows until readNext returns null. On an IOException, which includes an unsupported
    * encoding, the trace is printed and the rows read so far are returned, possibly none.
    */
   List<String[]> CSVParser(InputStream inputStream){
	   List<String[]> list = new ArrayList<String[]>();
	   String[] row;
	   try { 
		   CSVReader reader = new CSVReader(new InputStreamReader(inputStream,"windows-1251"));
		   while ((row = reader.readNext()) != null) list.add(row);
	   } catch (IOException e) {
		   e.printStackTrace();
	   }
	   return list;
   }
   
   /**
    * Returns column 1 of every row as it stands, without getText; a row with a single cell throws
    * ArrayIndexOutOfBoundsException.
    */
   public List<String> singleColumnList(InputStream inputStream){
	   List<String> myList=new ArrayList<String>();
		List<String[]> ls=CSVParser(inputStream);
		for(int i=0;i<ls.size();i++){
			myList.add(ls.get(i)[1]);
		}
		return myList;		
   }
   
   /**
    * Uses column 1, or column 2 when MainActivity.locale equals Locale.ENGLISH. The scan is linear
    * and the first row with a matching ID wins, so a duplicate ID is never reached; an unknown ID
    * gives null.
    */
   public String getText(String id){
	   Integer lang=1;
	   if(MainActivity.locale.equals(Locale.ENGLISH)) lang=2;
	   for(int i=0;i<namesList.size();i++){
		 if(namesList.get(i)[0].equals(id)){
			return(namesList.get(i)[lang]);
		 }
	   }
	   System.err.println("getText: Can't find choosed string ID: "+ id);
	   return(null);
   }
   
   /**
    * The organization and hotline streams are parsed up front, once per call, whatever the
    * matches. Matching uses contains on the current language column and is case-sensitive. A
    * matching ID starting with '1' is only logged and yields no item, '2' is looked up among
    * organizations, '3' among hotlines, and any other start is skipped. A matching row with an
    * empty ID makes charAt throw.
    */
   public List<ChooseListItem> searchName(String str,InputStream cat, InputStream hl,InputStream org){
	   List<ChooseListItem> cli=new ArrayList<ChooseListItem>();
	   Integer lang=1;
	   if(MainActivity.locale.equals(Locale.ENGLISH)) lang=2;
	   List<String[]> org_ls=CSVParser(org);
	   List<String[]> hl_ls=CSVParser(hl);
	   for(int i=0;i<namesList.size();i++){
		 if(namesList.get(i)[lang].contains(str)){
			Log.i("search", namesList.get(i)[0] +" + "+str);
			ChooseListItem item=null;
			if(namesList.get(i)[0].charAt(0)=='1'){
				Log.i("search1", " + str");
			}
			else if(namesList.get(i)[0].charAt(0)=='2'){
				item=getOrgByNameId(org_ls,namesList.get(i)[0],namesList.get(i)[lang] );
			}
			else if(namesList.get(i)[0].charAt(0)=='3'){
				item=getHLByNameId(hl_ls,namesList.get(i)[0], namesList.get(i)[lang]);
			}
			if(item!=null) cli.add(item);
		 }
	   }
	   Log.i("search1+", " + "+cli.size());
	   return cli;
   }
   
   /**
    * Parses column 0 of each row until the match, so a non-numeric ID before it throws
    * NumberFormatException. The comparison unboxes id, so a null id throws. Column 1 is resolved
    * through getText, column 2 is kept raw and column 3 parsed.
    */
   public HotlinesItem getHL(InputStream inputStream,Integer id)
   {
	    List<String[]> ls = CSVParser(inputStream);
		for (int i = 0; i < ls.size(); i++) {		   
		   if( Integer.parseInt(ls.get(i)[0])==id){   
			   HotlinesItem item=new HotlinesItem(Integer.parseInt(ls.get(i)[0]),
							   getText(ls.get(i)[1]),
							   ls.get(i)[2],
				               Integer.parseInt(ls.get(i)[3]));
			   return item;
		   }
		}
		System.err.println("getHL: Can't find choosed hotlines ID: " + id);
		return null;
   }
   
   /**
    * Columns 1, 2, 3 and 6 are name IDs resolved through getText, the rest are kept raw, and
    * column 10 is the category ID that getOrgsByCat and OrgCatList compare with catId.
    */
   public OrganizationItem getOrg(InputStream inputStream,Integer id)
   {
	    List<String[]> ls = CSVParser(inputStream);
		for (int i = 0; i < ls.size(); i++) {		   
		   if( Integer.parseInt(ls.get(i)[0])==id) {
		       OrganizationItem item=new OrganizationItem(
					Integer.parseInt(ls.get(i)[0]),
					getText(ls.get(i)[1]),
					getText(ls.get(i)[2]),
					getText(ls.get(i)[3]),
					ls.get(i)[4], //site
					ls.get(i)[5],//email
					getText(ls.get(i)[6]),//address
					ls.get(i)[7], //phone
					ls.get(i)[8], //fax
					ls.get(i)[9],
					Integer.parseInt(ls.get(i)[10])
					);	
				return item;
		   }
		}
	System.err.println("getOrg: Can't find choosed organizations ID: " + id);
	return null;
   }      
  
	/**
	 * Every row becomes an item; column 2 is the value HLCatList and OrgCatList compare with
	 * catId, and column 3 the flag holding HL_CAT or ORG_CAT.
	 */
	public List<CategoryItem> CatList(InputStream inputStream)
    {
		List<CategoryItem> myList=new ArrayList<CategoryItem>();
		List<String[]> ls = CSVParser(inputStream);
		for (int i = 0; i < ls.size(); i++) {
		   CategoryItem ct=new CategoryItem (Integer.parseInt(ls.get(i)[0]),
				                          getText(ls.get(i)[1]),
				                          Integer.parseInt(ls.get(i)[2]),
				                          Integer.parseInt(ls.get(i)[3]));
		   myList.add(ct);
		}
		return myList;
   }
   
   
   /**
    * Returns column 2 of the row whose column 0 equals pid, the same column the list builders
    * match catId against. Example: rows "5,x,2,0" and pid 5 give 2; an unknown pid gives null.
    */
   public Integer getCat(InputStream inputStream,Integer pid)
   {
		List<String[]> ls = CSVParser(inputStream);
		for (int i = 0; i < ls.size(); i++) {		   
		   if( Integer.parseInt(ls.get(i)[0])==pid) {
			   return(Integer.parseInt(ls.get(i)[2]));
		   }
		}
		System.err.println("getCat: Can't find cat ID: " + pid);
		return null;
   }
   
    /**
     * Subcategories come first, flagged true, then hotlines, flagged false. Example: for catId 4,
     * category rows with column 3 equal to 0 and column 2 equal to 4 are added, then hotline rows
     * whose column 3 is 4.
     */
    public List<ChooseListItem> HLCatList(InputStream HLStream, InputStream CatStream, Integer catId )
    {
    	List<ChooseListItem> ChooseList=new ArrayList<ChooseListItem>();
		List<String[]> lsHl = CSVParser(HLStream);
		List<String[]> lsCat = CSVParser(CatStream);
        
		for (int i = 0; i < lsCat.size(); i++) {		   
			ChooseListItem  hl;
		    // The single & evaluates both sides, so column 3 and column 2 are parsed on every row
		    // and a non-numeric cell in either throws.
		    boolean entry=(Integer.parseInt(lsCat.get(i)[3])==HL_CAT) & (catId==Integer.parseInt(lsCat.get(i)[2]));
		    if(entry) { 
		    	hl=new ChooseListItem(Integer.parseInt(lsCat.get(i)[0]),
					  		getText(lsCat.get(i)[1]),
					  		Integer.parseInt(lsCat.get(i)[2]),
					  		true
				   );
		    	ChooseList.add(hl);
		    }
		}
		
		for (int i = 0; i < lsHl.size(); i++) {
			ChooseListItem  hl;
			if(catId==Integer.parseInt(lsHl.get(i)[3])) { 
		         hl=new ChooseListItem(Integer.parseInt(lsHl.get(i)[0]),
				                          getText(lsHl.get(i)[1]),
				                          Integer.parseInt(lsHl.get(i)[3]),
				                          false);
	             ChooseList.add(hl);
		    }
		}
	return ChooseList;
    }
   
	/**
	 * Works as HLCatList, but keeps categories flagged ORG_CAT and takes the category of an
	 * organization from column 10.
	 */
	public List<ChooseListItem> OrgCatList(InputStream OrgStream, InputStream CatStream, Integer catId )
    {
    	List<ChooseListItem> ChooseList=new ArrayList<ChooseListItem>();
		List<String[]> lsOrg = CSVParser(OrgStream);
		List<String[]> lsCat = CSVParser(CatStream);
        
		for (int i = 0; i < lsCat.size(); i++) {		   
			ChooseListItem  hl;
		    boolean entry=(Integer.parseInt(lsCat.get(i)[3])==ORG_CAT) & (catId==Integer.parseInt(lsCat.get(i)[2]));
		    if(entry) { 
		    	hl=new ChooseListItem(Integer.parseInt(lsCat.get(i)[0]),
					  		getText(lsCat.get(i)[1]),
					  		Integer.parseInt(lsCat.get(i)[2]),
					  		true
				   );
		    	ChooseList.add(hl);
		    }
		}
		
		for (int i = 0; i < lsOrg.size(); i++) {
			ChooseListItem  hl;
			// A blank column 10 ends the whole scan, not just that row, so organizations after the
			// first blank are never listed; without it parseInt would throw on the blank.
			if("".equals(lsOrg.get(i)[10])) {
				System.out.println("Empty line is found!!!!!");
				break;
			}
			if(catId==Integer.parseInt(lsOrg.get(i)[10])) { 
		         hl=new ChooseListItem(Integer.parseInt(lsOrg.get(i)[0]),
		        		 				getText(lsOrg.get(i)[1]),
				                        Integer.parseInt(lsOrg.get(i)[10]),
				                        false);
	             ChooseList.add(hl);
		    }
		}
		return ChooseList;
    }

   /**
    * Unlike getOrg, columns 4 and 7 are also resolved through getText here. The same blank column
    * 10 stops the scan.
    */
   public List<OrganizationItem> getOrgsByCat(InputStream OrgStream, InputStream CatStream,Integer catId){
		List<OrganizationItem> orgList=new  ArrayList<OrganizationItem>();
		List<String[]> ls = CSVParser(OrgStream);
		List<String[]> lsCat = CSVParser(CatStream);
		for (int i = 0; i < ls.size(); i++) {
		   if("".equals(ls.get(i)[10])) {
				System.out.println("Empty line is found!!!!!");
				break;
			}
		   if(catId==Integer.parseInt(ls.get(i)[10])){
			   OrganizationItem org=new OrganizationItem(Integer.parseInt(ls.get(i)[0]),
						getText(ls.get(i)[1]),
						getText(ls.get(i)[2]),
						getText(ls.get(i)[3]),
						getText(ls.get(i)[4]),
						ls.get(i)[5],
						getText(ls.get(i)[6]),
						getText(ls.get(i)[7]),
						ls.get(i)[8],
						ls.get(i)[9],
						Integer.parseInt(ls.get(i)[10])
					 );
			   orgList.add(org);
		   }
		}
		return orgList;
   }
	
	/**
	 * Matches on column 1, the name ID; the item's text is the name passed in, not looked up.
	 * Column 2 becomes its category and true marks it as a category.
	 */
	public ChooseListItem getCatByNameId( InputStream inputStream,String nid, String name){
		List<String[]> ls = CSVParser(inputStream);
		for (int i = 0; i < ls.size(); i++) {		   
		   if( ls.get(i)[1].equals(nid)) {
			   ChooseListItem item=new ChooseListItem(Integer.parseInt(ls.get(i)[0]),
					   name,
					   Integer.parseInt(ls.get(i)[2]),
					   true			   );
			   return item;
		   }
		}
		System.err.println("getCat: Can't find cat with name ID: " + nid);
		return null;
	}
	
	/**
	 * Takes rows already parsed so searchName parses the hotline table once. The category comes
	 * from column 3, false marks it as a leaf, and 3 is the same code as the ID prefix that led
	 * here.
	 */
	public ChooseListItem getHLByNameId(List<String[]> ls,String nid, String name){

		for (int i = 0; i < ls.size(); i++) {		   
		   if( ls.get(i)[1].equals(nid)) {
			   ChooseListItem item=new ChooseListItem(Integer.parseInt(ls.get(i)[0]),
		                          name,
		                          Integer.parseInt(ls.get(i)[3]),
		                          false,
		                          3);
			   return item;
		   }
		}
		System.err.println("getHL: Can't find hotlines with name ID: " + nid);
		return null;
	}
	/**
	 * The third character of nid is parsed as a digit, so an ID shorter than three characters or
	 * with a non-digit there throws before any row is checked. The category comes from column 10
	 * and 2 matches the ID prefix.
	 */
	public ChooseListItem getOrgByNameId( List<String[]> ls,String nid, String name){
		Integer lang=Integer.parseInt(String.valueOf(nid.charAt(2)));
		for (int i = 0; i < ls.size(); i++) {		   
		   if( ls.get(i)[1].equals(nid)) {
			   ChooseListItem item=new ChooseListItem(Integer.parseInt(ls.get(i)[0]),
		                          name,
		                          Integer.parseInt(ls.get(i)[10]),
		                          false,
		                          2);
			   return item;
		   }
		}
		System.err.println("getOrg: Can't find organizations with name ID: " + nid);
		return null;
	}
	   
	/**
	 * Column 1 is kept as raw text, not resolved through getText.
	 */
	public ArrayList<ServiceItem> regServList(InputStream ServStream)
	{
		ArrayList<ServiceItem> al=new ArrayList<ServiceItem>();
		List<String[]> ls = CSVParser(ServStream);
		for (int i = 0; i < ls.size(); i++) {
		   al.add(new ServiceItem(Integer.parseInt(ls.get(i)[0]),
				                  ls.get(i)[1],
				                  Integer.parseInt(ls.get(i)[2])
				                  ));
		}
		return al;
	}
	
	/**
	 * All five cells are kept as strings without parsing, so a row of fewer than five cells
	 * throws.
	 */
	public ArrayList<RegOrgNameItem> regNamesList(InputStream NameStream)
	{
		ArrayList<RegOrgNameItem> al=new ArrayList<RegOrgNameItem>();
		List<String[]> ls = CSVParser(NameStream);
		for (int i = 0; i < ls.size(); i++) {
		   al.add(new RegOrgNameItem(ls.get(i)[0],
				                  ls.get(i)[1],
				                  ls.get(i)[2],
				                  ls.get(i)[3],
				                  ls.get(i)[4]
				                  ));
		}
		return al;
	}
	
	/**
	 * Column 0 is parsed; columns 1 and 2 are kept raw.
	 */
	public ArrayList<RequisiteItem> regReqList(InputStream ReqStream)
	{
		ArrayList<RequisiteItem> al=new ArrayList<RequisiteItem>();
		List<String[]> ls = CSVParser(ReqStream);
		for (int i = 0; i < ls.size(); i++) {
		   al.add(new RequisiteItem(Integer.parseInt(ls.get(i)[0]),
				                  ls.get(i)[1],
				                  ls.get(i)[2] ));
		}
		return al;
	}
	
	/**
	 * Each row holds two integer cells.
	 */
	public ArrayList<ParentRequisiteItem> regParentReqList(InputStream PReqStream)
	{
		ArrayList<ParentRequisiteItem> al=new ArrayList<ParentRequisiteItem>();
		List<String[]> ls = CSVParser(PReqStream);
		for (int i = 0; i < ls.size(); i++) {
		   al.add(new ParentRequisiteItem(Integer.parseInt(ls.get(i)[0]),
				                  Integer.parseInt(ls.get(i)[1])
				                		   ));
		}
		return al;
	}
	

	public ArrayList<ServiceRequisiteItem> regServReqList(InputStream ServStream)
	{
		ArrayList<ServiceRequisiteItem> al=new ArrayList<ServiceRequisiteItem>();
		List<String[]> ls = CSVParser(ServStream);
		for (int i = 0; i < ls.size(); i++) {
			// Blank cells are replaced with "0" in the parsed row itself, so parseInt below does
			// not fail on them.
			// A row without the order column is widened, so its order defaults as a blank one does.
			if(ls.get(i).length<5) ls.set(i, Arrays.copyOf(ls.get(i), 5));
			if("".equals(ls.get(i)[2])) ls.get(i)[2]="0";// 0 by default
			if( ls.get(i)[4]==null || "".equals(ls.get(i)[4]) ) ls.get(i)[4]="0"; //order=0 by default 
		   // Padding fills missing cells with null and only column 4 is checked for null, so a row
		   // of fewer than four cells still fails here with NumberFormatException; columns 0, 1
		   // and 3 must be numeric.
		   al.add(new ServiceRequisiteItem(Integer.parseInt(ls.get(i)[0]),
				                  Integer.parseInt(ls.get(i)[1]),
				                  Integer.parseInt(ls.get(i)[2]),
				                  Integer.parseInt(ls.get(i)[3]),
				                  Integer.parseInt(ls.get(i)[4])
				                  ));
		}
		return al;
	}
	
	/**
	 * Columns 0 and 1 are parsed and column 2 is kept as raw text.
	 */
	public ArrayList<StepItem> regServStepList(InputStream StepStream)
	{
		ArrayList<StepItem> al=new ArrayList<StepItem>();
		List<String[]> ls = CSVParser(StepStream);
		for (int i = 0; i < ls.size(); i++) {
		   al.add(new StepItem(Integer.parseInt(ls.get(i)[0]),
				                  Integer.parseInt(ls.get(i)[1]),
				                  ls.get(i)[2]
				                  ));
		}
		return al;
	}
	   
}
