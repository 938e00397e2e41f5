package com.tellanix.naijafood;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.tellanix.naijafood.recipe.BeanFragment;
import com.tellanix.naijafood.recipe.ChickenFragment;
import com.tellanix.naijafood.recipe.CocoyamFragment;
import com.tellanix.naijafood.recipe.DrinksFragment;
import com.tellanix.naijafood.recipe.FufuFragment;
import com.tellanix.naijafood.recipe.PlantainFragment;
import com.tellanix.naijafood.recipe.RiceFragment;
import com.tellanix.naijafood.recipe.SaladFragment;
import com.tellanix.naijafood.recipe.SmallChopFragment;
import com.tellanix.naijafood.recipe.SnackFragment;
import com.tellanix.naijafood.recipe.SoupFragment;
import com.tellanix.naijafood.recipe.StewFragment;
import com.tellanix.naijafood.recipe.YamFragment;

/**
 * The launcher: the thirteen recipe categories as pages of one pager with titled tabs.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final String[] titles = getResources().getStringArray(R.array.categories);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0: return new BeanFragment();
                    case 1: return new ChickenFragment();
                    case 2: return new CocoyamFragment();
                    case 3: return new DrinksFragment();
                    case 4: return new FufuFragment();
                    case 5: return new PlantainFragment();
                    case 6: return new RiceFragment();
                    case 7: return new SaladFragment();
                    case 8: return new SmallChopFragment();
                    case 9: return new SnackFragment();
                    case 10: return new SoupFragment();
                    case 11: return new StewFragment();
                    default: return new YamFragment();
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }
}
