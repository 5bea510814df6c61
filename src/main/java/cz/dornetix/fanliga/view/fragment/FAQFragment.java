/*
 * Builds an FAQ from resources and shows it as an expandable list of categories with questions
 * under them. On attach, the title array and an array of per-category resources are read. Each
 * category resource holds a question array at index 0 and an answer array at index 1, and these
 * become FAQQuestionAnswerEntity lists stored under the category title in resource order. Clicking
 * a question opens a dialog with the question as its title and the answer as its body.
 */
package cz.dornetix.fanliga.view.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.InjectView;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.model.FAQQuestionAnswerEntity;
import cz.dornetix.fanliga.view.adapter.FAQExpandableListAdapter;
import cz.dornetix.fanliga.view.fragment.dialog.FAQAnswerDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

public class FAQFragment extends ProjectBaseFragment implements ExpandableListView.OnChildClickListener {
	
	public static final String TAG = FAQFragment.class.getSimpleName();
	
	@InjectView(R.id.exListView) ExpandableListView mExpListView;
	
	LinkedHashMap<String, ArrayList<FAQQuestionAnswerEntity>> mFAQCollection;	
	ArrayList<String> mTitles;
	
	public static FAQFragment newInstance() {
		FAQFragment fragment = new FAQFragment();

		Bundle args = new Bundle();

		fragment.setArguments(args);

		return fragment;
	}	
	
	@Override
	public void onCreate( Bundle savedInstanceState ) {		
		super.onCreate( savedInstanceState );
	}	
	
    /**
     * The map is built on attach so it is ready before onViewCreated hands it to the adapter.
     */
    @Override
    public void onAttach(Activity activity) {    	
		super.onAttach(activity);	
		Resources res = getResources();	
     	TypedArray collectionArray = res.obtainTypedArray(R.array.faq_array_of_arrays);   
     	String [] titles = res.getStringArray(R.array.faq_titles); 
     	mTitles = new ArrayList<String>(Arrays.asList(titles));
     	
     	// Capacity is the category count and the load factor is that count divided by 0.75; with 4
     	// categories that gives capacity 4 and load factor about 5.33. accessOrder false keeps
     	// insertion order, so groups follow the resource order.
     	mFAQCollection = new LinkedHashMap<String, ArrayList<FAQQuestionAnswerEntity>>(collectionArray.length(), 
     			(float) collectionArray.length() / (float) 0.75, false);
    	for( int i = 0; i < collectionArray.length(); i++ ) {      	
         	// faq_titles must have at least as many entries as faq_array_of_arrays, and each
         	// answer array at least as many as its question array, or indexing throws.
         	TypedArray qaArray = res.obtainTypedArray(collectionArray.getResourceId(i, 0)); 
         	String [] questions = res.getStringArray(qaArray.getResourceId(0, 0));
         	String [] answers = res.getStringArray(qaArray.getResourceId(1, 0)); 
         	qaArray.recycle();
         	
         	ArrayList<FAQQuestionAnswerEntity> qa = new ArrayList<FAQQuestionAnswerEntity>(questions.length);        
         	for ( int j = 0; j < questions.length; j++ ) {         		
         		FAQQuestionAnswerEntity entity = new FAQQuestionAnswerEntity();
         		entity.setCategory(mTitles.get(i));
         		entity.setQuestion(questions[j]);
         		entity.setAnswer(answers[j]);
     		    qa.add(entity); 
         	}
         	                
            // A repeated title replaces the earlier category's list, leaving the map with fewer
            // entries than mTitles.
            mFAQCollection.put(titles[i], qa);  
    	}     	   	
    	collectionArray.recycle();
    }
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_faq;
	}
	
	@Override
	public void onViewCreated( View view, Bundle savedInstanceState ) {
		super.onViewCreated( view, savedInstanceState );	
		
        // setting list adapter
		FAQExpandableListAdapter adapter = new FAQExpandableListAdapter(getActivity().getApplicationContext(), mFAQCollection, mTitles);
		mExpListView.setAdapter(adapter);
		mExpListView.setOnChildClickListener(this);
	}

	@Override
	public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition,
			int childPosition, long id) {

        // The group position is mapped to a key through mTitles, which relies on mTitles holding
        // the same strings as the map keys.
        final String title = mFAQCollection.get(mTitles.get(groupPosition)).get(childPosition).getQuestion();
        final String content = mFAQCollection.get(mTitles.get(groupPosition)).get(childPosition).getAnswer();

        FAQAnswerDialog dialog = FAQAnswerDialog.getInstance(title, content);
        // The question text doubles as the dialog's fragment tag.
        dialog.show(getChildFragmentManager(), title);
		
		// Returning true marks the click as handled.
		return true;
	}
}
