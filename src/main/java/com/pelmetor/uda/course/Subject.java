/*
 * Holds a subject's id, name, one-character initial and comma-wrapped category list, plus a
 * selection flag. A static block builds the fixed list of nine subjects in SUBJECTS. Keyed by
 * subject id, it also builds parallel lists of drawable ids in ICONS and titles in TITLES, so
 * index i of one list goes with index i of the other. Subjects parsed from JSON copy their initial
 * and categories from the settings store, so that store must already hold the matching subject.
 */
package com.pelmetor.uda.course;

import com.mf070230.be798.R;
import com.pelmetor.uda.UdaApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Subject implements Cloneable
{
    /**
     * Order follows the add calls below, not id order: the ids run 1, 2, 3, 4, 5, 9, 8, 7, 6.
     */
    public static final List<Subject> SUBJECTS = new ArrayList( 9 );

    /**
     * Raw maps keyed by the autoboxed Integer subject id, each value a List; ICONS holds drawable
     * resource ids and TITLES the labels in the same positions.
     */
    public static final HashMap ICONS = new HashMap( 9 );
    public static final HashMap TITLES = new HashMap( 9 );

    static
    {
        // The last argument is the category string, with each number wrapped in commas on both
        // sides so that containsCategory matches whole numbers; an empty string matches no
        // positive category.
        Subject englishSubject = new Subject( 1, "英语", "英", "" );
        Subject mathSubject = new Subject( 2, "数学", "数", "" );
        Subject chineseSubject = new Subject( 3, "语文", "语", "" );
        Subject physicsSubject = new Subject( 4, "物理", "物", ",9,11," );
        Subject chemistrySubject = new Subject( 5, "化学", "化", ",8,9,11," );
        Subject biologySubject = new Subject( 9, "生物", "生", ",7,8,9,11," );
        Subject politicsSubject = new Subject( 8, "政治", "政", ",7,8,9,12," );
        Subject historySubject = new Subject( 7, "历史", "历", ",7,8,9,12," );
        Subject geographySubject = new Subject( 6, "地理", "地", ",7,8,9,12," );

        SUBJECTS.add( englishSubject );
        SUBJECTS.add( mathSubject );
        SUBJECTS.add( chineseSubject );
        SUBJECTS.add( physicsSubject );
        SUBJECTS.add( chemistrySubject );
        SUBJECTS.add( biologySubject );
        SUBJECTS.add( politicsSubject );
        SUBJECTS.add( historySubject );
        SUBJECTS.add( geographySubject );
        
        // Icons and titles are added in matching order; adding to one list without the other would
        // shift every later pairing.
        List icons = new ArrayList( 6 );
        List titles = new ArrayList( 6 );
        icons.add( R.drawable.ic_learn_wrong_category );
        icons.add( R.drawable.ic_learn_collection );
        icons.add( R.drawable.ic_learn_composition );
        icons.add( R.drawable.ic_learn_progress_report );
        icons.add( R.drawable.ic_learn_master_video );
        icons.add( R.drawable.ic_learn_challenge );

        titles.add( "错题本" );
        titles.add( "收藏" );
        titles.add( "作文" );
        titles.add( "成长报告" );
        titles.add( "名师视频" );
        titles.add( "全能挑战" );

        ICONS.put( englishSubject.getId(), icons );
        TITLES.put( englishSubject.getId(), titles );
        
        icons = new ArrayList( 7 );
        titles = new ArrayList( 7 );
        icons.add( R.drawable.ic_learn_wrong_category );
        icons.add( R.drawable.ic_learn_collection );
        icons.add( R.drawable.ic_learn_inventory );
        icons.add( R.drawable.ic_learn_composition );
        icons.add( R.drawable.ic_learn_progress_report );
        icons.add( R.drawable.ic_learn_master_video );
        icons.add( R.drawable.ic_learn_challenge );

        titles.add( "错题本" );
        titles.add( "收藏" );
        titles.add( "记忆清单" );
        titles.add( "作文" );
        titles.add( "成长报告" );
        titles.add( "名师视频" );
        titles.add( "全能挑战" );

        ICONS.put( chineseSubject.getId(), icons );
        TITLES.put( chineseSubject.getId(), titles );

        icons = new ArrayList( 6 );
        titles = new ArrayList( 6 );
        icons.add( R.drawable.ic_learn_wrong_category );
        icons.add( R.drawable.ic_learn_collection );
        icons.add( R.drawable.ic_learn_progress_report );
        icons.add( R.drawable.ic_learn_special_question );
        icons.add( R.drawable.ic_learn_master_video );
        icons.add( R.drawable.ic_learn_challenge );

        titles.add( "错题本" );
        titles.add( "收藏" );
        titles.add( "成长报告" );
        titles.add( "精彩专题" );
        titles.add( "名师视频" );
        titles.add( "全能挑战" );

        ICONS.put( mathSubject.getId(), icons );
        TITLES.put( mathSubject.getId(), titles );

        icons = new ArrayList( 5 );
        titles = new ArrayList( 5 );
        icons.add( R.drawable.ic_learn_wrong_category );
        icons.add( R.drawable.ic_learn_collection );
        icons.add( R.drawable.ic_learn_progress_report );
        icons.add( R.drawable.ic_learn_master_video );
        icons.add( R.drawable.ic_learn_challenge );

        titles.add( "错题本" );
        titles.add( "收藏" );
        titles.add( "成长报告" );
        titles.add( "名师视频" );
        titles.add( "全能挑战" );

        // Physics and chemistry share these same two list objects, so a change to one subject's
        // list shows up in the other's.
        ICONS.put( physicsSubject.getId(), icons );
        TITLES.put( physicsSubject.getId(), titles );
        
        ICONS.put( chemistrySubject.getId(), icons );
        TITLES.put( chemistrySubject.getId(), titles );

        icons = new ArrayList( 4 );
        titles = new ArrayList( 4 );
        icons.add( R.drawable.ic_learn_wrong_category );
        icons.add( R.drawable.ic_learn_collection );
        icons.add( R.drawable.ic_learn_progress_report );
        icons.add( R.drawable.ic_learn_challenge );

        titles.add( "错题本" );
        titles.add( "收藏" );
        titles.add( "成长报告" );
        titles.add( "全能挑战" );

        ICONS.put( historySubject.getId(), icons );
        TITLES.put( historySubject.getId(), titles );

        icons = new ArrayList( 5 );
        titles = new ArrayList( 5 );
        icons.add( R.drawable.ic_learn_wrong_category );
        icons.add( R.drawable.ic_learn_collection );
        icons.add( R.drawable.ic_learn_inventory );
        icons.add( R.drawable.ic_learn_progress_report );
        icons.add( R.drawable.ic_learn_challenge );

        titles.add( "错题本" );
        titles.add( "收藏" );
        titles.add( "记忆清单" );
        titles.add( "成长报告" );
        titles.add( "全能挑战" );

        // Biology, geography and politics all share this one pair of lists, while history, id 7,
        // has its own four-entry pair.
        ICONS.put( biologySubject.getId(), icons );
        TITLES.put( biologySubject.getId(), titles );
        
        ICONS.put( geographySubject.getId(), icons );
        TITLES.put( geographySubject.getId(), titles );
        
        ICONS.put( politicsSubject.getId(), icons );
        TITLES.put( politicsSubject.getId(), titles );
    }

    private int id;
    private String name;
    private String initial;
    /**
     * A null value here matches every category, unlike the empty string.
     */
    private String categories;

    private boolean selected;

    /**
     * Leaves categories null, so containsCategory returns true for any category.
     */
    public Subject()
    {
    }

    public Subject( int id, String name, String initial, String categories )
    {
        this.id = id;
        this.name = name;
        this.initial = initial;
        this.categories = categories;
    }

    /**
     * getInt throws JSONException when "id" is missing or not numeric, while optString gives an
     * empty name. If the settings store has no subject for this id, initial and categories become
     * empty strings, and containsCategory then matches only categories of zero or less.
     */
    public Subject( JSONObject json ) throws JSONException
    {
        id = json.getInt( "id" );
        name = json.optString( "name" );
        Subject subject = UdaApplication.getInstance().getSettingsStore().findItem( id );
        initial = subject == null ? "" : subject.getInitial();
        categories = subject == null ? "" : subject.getCategories();
    }

    public int getId()
    {
        return id;
    }

    public void setSelected( boolean selected )
    {
        this.selected = selected;
    }

    /**
     * With ",9,11,", category 11 builds ",11," and matches, but category 1 builds ",1," and does
     * not, even though "11" contains a 1. Zero or negative categories and a null string always
     * match.
     */
    public boolean containsCategory( int category )
    {
        return category <= 0
                || ( categories == null || categories.contains( "," + category + "," ) );
    }

    public String getName()
    {
        return name;
    }

    public String getInitial()
    {
        return initial;
    }

    /**
     * Object.clone makes a shallow field copy, and the fields are an int, a boolean and immutable
     * Strings.
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    public boolean getSelected()
    {
        return selected;
    }
    
    public String getCategories()
    {
        return categories;
    }
}
