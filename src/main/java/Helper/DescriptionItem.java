/*
 * Holds one text item: id, body, jeld, page and breadcrumb path.
 */
package Helper;

import java.util.ArrayList;

public class DescriptionItem {
    public String DescID;
    public String Description;
    public String jeld;
    public String page;
    public ArrayList<PathItem> Path;
}
