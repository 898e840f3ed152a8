/*
 * Shows the users from the host activity's mention search as a list grouped under the first pinyin
 * letter of each nickname, with a side letter bar for jumping between groups. initRecyclerView
 * creates the adapter and then pulls the data through setData. setData groups and sorts the users,
 * records where each letter's group starts in letterIndexes, and gives the same letters to the
 * bar. Touching a letter uses that map to scroll the list. Tapping a user returns that user to the
 * host activity as its result and closes it.
 */
package com.iflytek.zhiying.ui.document.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.iflytek.zhiying.databinding.FragContactPeopleBinding;
import com.iflytek.zhiying.ui.document.activity.AddCommentMessageActivity;
import com.iflytek.zhiying.ui.document.adapter.ContactPeopleAdapter;
import com.iflytek.zhiying.ui.document.bean.ContactPeopleBean;
import com.iflytek.zhiying.ui.document.bean.SearchMentionBean;
import com.iflytek.zhiying.ui.document.utils.Cn2Spell;
import com.iflytek.zhiying.ui.document.utils.PinyinUtils;
import com.iflytek.zhiying.widget.SideLetterBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ContactPeopleFragment extends Fragment{

    private FragContactPeopleBinding binding;
    private ContactPeopleAdapter mInfoAdapter;
    /**
     * Maps a group's letter to its row in the sorted group list; the side bar's scroll handler
     * reads it through getLetterPosition.
     */
    private HashMap<String, Integer> letterIndexes = new HashMap<>();

    /**
     * Orders groups by the value Cn2Spell gives for their letter, and returns only 1 or -1. Groups
     * are unique per letter, so two equal letters are not compared here.
     */
    Comparator<ContactPeopleBean> comparator = new Comparator<ContactPeopleBean>() {
        @Override
        public int compare(ContactPeopleBean lhs, ContactPeopleBean rhs) {
            int lhsAscii = Cn2Spell.getInstance().getChsAscii(lhs.getFirstLetter());
            int rhsAscii = Cn2Spell.getInstance().getChsAscii(rhs.getFirstLetter());
            if (lhsAscii > rhsAscii){
                return 1;
            } else {
                return -1;
            }

        }
    };

    /**
     * Rebuilds the list from a search result. It is a no-op until initRecyclerView has created the
     * adapter, so data passed in earlier is dropped.
     */
    public void setData(SearchMentionBean bean) {
        if (mInfoAdapter == null) {
            return;
        }
        // A null bean, a null user list or an empty user list all show the empty-state view and
        // hide the letter bar instead of showing an empty list.
        if (bean == null || bean.getUserInfoDTOList() == null || bean.getUserInfoDTOList().size() <= 0) {
            mInfoAdapter.clear();
            binding.sideLetterBer.setVisibility(View.GONE);
            binding.layoutRecycler.layoutEmpty.llytNoData.setVisibility(View.VISIBLE);
            return;
        }
        List<ContactPeopleBean> list = new ArrayList<ContactPeopleBean>();
        List<SearchMentionBean.UserInfoDTOListBean> beans = bean.getUserInfoDTOList();
        // Groups users with a linear scan over the groups built so far. For example, two nicknames
        // whose head letter is both Z end up in one group, in input order.
        for (int i = 0; i < beans.size(); i++) {
            ContactPeopleBean contactPeopleBean = new ContactPeopleBean();
            List<SearchMentionBean.UserInfoDTOListBean> userInfoDTOListBeans = new ArrayList<>();
            String pinYinHeadChar = PinyinUtils.getFirstLetter(PinyinUtils.getPinYinHeadChar(beans.get(i).getNickname()));
            // On the first user the group list is still empty, so both branches create a new
            // group.
            if (i != 0) {
                boolean isRepeat = false;
                int tellWhitchIndex = 0;
                for (int j = 0; j < list.size(); j++) {
                    if (pinYinHeadChar.equals(list.get(j).getFirstLetter())) {
                        isRepeat = true;
                        tellWhitchIndex = j;
                        break;
                    }
                }
                if (isRepeat){
                    // Appends to the ArrayList created when this letter's group was first added.
                    list.get(tellWhitchIndex).getUserInfoDTOList().add(beans.get(i));
                } else {
                    contactPeopleBean.setFirstLetter(pinYinHeadChar);
                    userInfoDTOListBeans.add(beans.get(i));
                    contactPeopleBean.setUserInfoDTOList(userInfoDTOListBeans);
                    list.add(contactPeopleBean);
                }
            } else {
                contactPeopleBean.setFirstLetter(pinYinHeadChar);
                userInfoDTOListBeans.add(beans.get(i));
                contactPeopleBean.setUserInfoDTOList(userInfoDTOListBeans);
                list.add(contactPeopleBean);
            }
        }

        // Sorting happens after grouping, so each group's users keep their input order while the
        // groups are reordered.
        Collections.sort(list,comparator);
        //获取索引对应的position
        for (int i = 0; i < list.size(); i++) {
            String currentWord = PinyinUtils.getFirstLetter(list.get(i).getFirstLetter());
            String preWord = i >= 1 ? PinyinUtils.getFirstLetter(list.get(i - 1).getFirstLetter()) : "";
            // Only the first row of each letter is recorded. Because letters are unique per group,
            // every group normally gets its own entry.
            if (!TextUtils.equals(currentWord, preWord)) {
                letterIndexes.put(currentWord, i);
            }
        }
        mInfoAdapter.refreshList(list);

        // The bar receives only the letters that have users, in the same sorted order as the rows.
        String[] letters = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            letters[i] = list.get(i).getFirstLetter();
        }

        binding.sideLetterBer.setLetters(letters);

        binding.sideLetterBer.setVisibility(View.VISIBLE);
        binding.layoutRecycler.layoutEmpty.llytNoData.setVisibility(View.GONE);
    }

    /**
     * Takes no arguments; the data comes from the host activity once the view exists.
     */
    public static ContactPeopleFragment newInstance() {
        ContactPeopleFragment fragment = new ContactPeopleFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragContactPeopleBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Pull-to-refresh is turned off because this list is filled only from the host activity's
        // data.
        binding.layoutRecycler.srlLayout.setEnabled(false);
        // Lets the side bar show the currently touched letter in the overlay TextView.
        binding.sideLetterBer.setOverlay(binding.tvLetterOverlay);

        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        binding.layoutRecycler.rlvLayout.setLayoutManager(mLinearLayoutManager);
        mInfoAdapter = new ContactPeopleAdapter(getActivity());
        binding.layoutRecycler.rlvLayout.setAdapter(mInfoAdapter);

        // Requires the host to be AddCommentMessageActivity; any other host fails with a
        // ClassCastException here.
        setData(((AddCommentMessageActivity)getActivity()).getSearchMentionBean());

        mInfoAdapter.setOnItemContactPeopleListener(new ContactPeopleAdapter.OnItemContactPeopleListener() {
            @Override
            public void onItemClick(View v, int position, SearchMentionBean.UserInfoDTOListBean model) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The chosen user goes back under the "userInfo" key with RESULT_OK, and the host
                // activity is then finished.
                bundle.putSerializable("userInfo",model);
                intent.putExtras(bundle);
                getActivity().setResult(Activity.RESULT_OK,intent);
                getActivity().finish();
            }
        });

        binding.sideLetterBer.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                int position = getLetterPosition(letter);

                // A letter with no group scrolls back to the top instead of leaving the list where
                // it is.
                if (position == -1) {
                    binding.layoutRecycler.rlvLayout.scrollToPosition(0);
                } else {
                    binding.layoutRecycler.rlvLayout.scrollToPosition(position);
                }
            }
        });
    }

    /**
     * Returns the first row for the letter, or -1 when the letter has no entry.
     */
    public int getLetterPosition(String letter) {
        Integer integer = letterIndexes.get(letter);
        return integer == null ? -1 : integer;
    }

}
